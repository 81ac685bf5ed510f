/*
 * Broadcast receiver for SMS Retriever results that takes the first six-digit run from a delivered
 * message and passes it to listener.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import otp.OTPListener
import java.util.regex.Pattern

class SMSReceiver : BroadcastReceiver() {

    /**
     * Set by SmsReceiverRegistrar; while null, found codes are dropped.
     */
    var listener: OTPListener? = null

    override fun onReceive(context: Context?, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras: Bundle? = intent.extras
            // A missing extras bundle throws here; a missing status just ends handling.
            val status = extras!!.get(SmsRetriever.EXTRA_STATUS) as Status?

            status?.let {
                // Only status code 0, success, reads the message.
                if (status.statusCode == 0) {
                    // Get SMS message contents
                    val otp = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                    if (otp != null) {
                        // Extract the 6 digit authentication code
                        val pattern = Pattern.compile(AUTHENTICATION_CODE_REGEXPR)
                        val matcher = pattern.matcher(otp)
                        // find takes the first match anywhere, so "Code 123456789" yields
                        // "123456"; a message with no six digits in a row is ignored.
                        if (matcher.find()) {
                            matcher.group(1)?.let { listener?.onOTPReceived(it) }
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val AUTHENTICATION_CODE_REGEXPR = "(\\d{6})"
    }
}
