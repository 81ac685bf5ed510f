package app.certificate.address

import android.content.Context
import android.content.Intent
import android.provider.Settings

class NfcSettingsOpener(
    private val context: Context,
) : () -> Unit {
    /**
     * Never throws. A failure of either launch is only printed.
     */
    override fun invoke() {
        // Any Throwable from this launch, such as ActivityNotFoundException, triggers the wireless
        // settings fallback.
        try {
            // Try to open the NFC settings screen
            context.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
        } catch (e: Throwable) {
            try {
                // Fallback to the wireless settings screen if the above fails
                context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            } catch (e2: Throwable) {
                // Print the stack trace if both intents fail
                e2.printStackTrace()
            }
            // Print the stack trace for the first exception
            e.printStackTrace()
        }
    }
}
