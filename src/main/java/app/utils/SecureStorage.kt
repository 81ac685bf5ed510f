package app.utils

import android.content.Context
import android.nfc.NfcAdapter

/**
 * The app's storage helper over its context, one per app (ServiceComponent provider 14). The ID card
 * flow's view model holds it.
 */
class SecureStorage(private val context: Context) {
    /** The device's NFC adapter, null on a device without NFC. */
    val nfcAdapter: NfcAdapter? get() = NfcAdapter.getDefaultAdapter(context)
}
