package api.errors

import android.nfc.Tag
import android.nfc.tech.IsoDep
import es.gob.jmulticard.apdu.ResponseApdu
import es.gob.jmulticard.connection.AbstractApduConnectionIso7816
import es.gob.jmulticard.connection.ApduConnection
import es.gob.jmulticard.connection.ApduConnectionException
import es.gob.jmulticard.connection.ApduConnectionProtocol
import java.io.IOException

/**
 * The card's APDU channel over Android NFC (ISO-DEP) for jmulticard, which reads the DNIe through
 * it (the library's own Android connection is not served). The base class splits long commands
 * and fetches long answers; this only opens the tag and exchanges bytes with it.
 */
class NfcTagHandler(tag: Tag) : AbstractApduConnectionIso7816() {

    private val isoDep: IsoDep = IsoDep.get(tag) ?: throw ApduConnectionException("The NFC tag is not ISO-DEP")

    override fun open() {
        try {
            if (!isoDep.isConnected) {
                isoDep.connect()
                // The card's cryptographic operations take longer than the default NFC timeout.
                isoDep.timeout = TIMEOUT_MILLIS
            }
        } catch (e: IOException) {
            throw ApduConnectionException("Could not connect to the NFC tag", e)
        }
    }

    override fun close() {
        try {
            isoDep.close()
        } catch (e: IOException) {
            throw ApduConnectionException("Could not close the NFC tag", e)
        }
    }

    override fun internalTransmit(apdu: ByteArray): ResponseApdu {
        if (!isoDep.isConnected) open()
        return try {
            ResponseApdu(isoDep.transceive(apdu))
        } catch (e: IOException) {
            throw ApduConnectionException("Lost the NFC tag while sending an APDU", e)
        }
    }

    /** Reconnects and gives the card's answer to reset (its historical bytes over NFC). */
    override fun reset(): ByteArray {
        close()
        open()
        return isoDep.historicalBytes ?: isoDep.hiLayerResponse ?: ByteArray(0)
    }

    override fun getMaxApduSize(): Int = MAX_APDU_SIZE

    override fun getTerminals(onlyWithCardPresent: Boolean): LongArray = longArrayOf(0)

    override fun getTerminalInfo(terminal: Int): String = "Android NFC (ISO-DEP)"

    override fun setTerminal(terminal: Int) = Unit

    override fun isOpen(): Boolean = isoDep.isConnected

    override fun setProtocol(protocol: ApduConnectionProtocol?) = Unit

    override fun getSubConnection(): ApduConnection? = null

    private companion object {
        const val TIMEOUT_MILLIS = 3000
        const val MAX_APDU_SIZE = 0xFF
    }
}
