// Stand-in for Play Services' SMS Retriever API (com.google.android.gms:play-services-auth-api-phone,
// not served here). The broadcast it names is the one a device sends when an SMS for the app
// arrives: SMS_RETRIEVED_ACTION with EXTRA_STATUS and EXTRA_SMS_MESSAGE. Only the members the app
// calls.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient(context);
    }
}
