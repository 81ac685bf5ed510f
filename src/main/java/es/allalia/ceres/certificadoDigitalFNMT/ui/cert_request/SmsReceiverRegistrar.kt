/*
 * Starts the SMS Retriever client, then creates an SMSReceiver with the activity as its OTP
 * listener. It stores the receiver on the activity so SmsReceiverUnregistrar can remove it later,
 * and registers it for retrieved-SMS broadcasts.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.auth.api.phone.SmsRetriever
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.receiver.SMSReceiver

class SmsReceiverRegistrar(
    private val activity: CertificateRequestActivity
) : () -> Unit {
    override fun invoke() {
        // OTP SMS
        SmsRetriever.getClient(activity).startSmsRetriever()

        // Launch SMS Broadcast Receiver
        val newReceiver = SMSReceiver()
        activity.smsReceiver = newReceiver
        newReceiver.listener = activity
        // From API 33 registerReceiver takes an export flag; the receiver is exported, but only
        // senders holding SmsRetriever.SEND_PERMISSION can deliver to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(
                newReceiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            activity.registerReceiver(
                newReceiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null
            )
        }
    }
}
