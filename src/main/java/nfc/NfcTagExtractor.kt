package nfc

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag

/** The tag an NFC discovery intent carries, read in the typed form API 33 brings. */
object NfcTagExtractor {
    fun getTag(intent: Intent): Tag? = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
}
