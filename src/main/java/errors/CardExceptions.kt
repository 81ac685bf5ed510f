package errors

import api.errors.ApiError
import es.gob.jmulticard.card.AuthenticationModeLockedException
import es.gob.jmulticard.card.BadPinException
import es.gob.jmulticard.card.InvalidCardException
import es.gob.jmulticard.card.dnie.BurnedDnieCardException
import es.gob.jmulticard.card.icao.InvalidCanOrMrzException
import es.gob.jmulticard.card.icao.MalformedMrzException
import java.io.IOException

/**
 * The ApiError the DNIe screens show for a failure while reading or using the card, looking
 * through its causes: a wrong PIN with the tries left, a locked PIN, a wrong CAN, a card that is
 * not a DNIe or is burned, the card taken away (the NFC link lost); anything else carries its
 * message. An ApiError is kept as it is.
 */
fun Throwable.mapToCardException(): ApiError {
    val chain = generateSequence(this) { it.cause }.toList()
    chain.forEach {
        when (it) {
            is ApiError -> return it
            is BadPinException -> return ApiError.StatusError(it.remainingRetries)
            is AuthenticationModeLockedException -> return ApiError.NetworkError()
            is InvalidCanOrMrzException, is MalformedMrzException -> return ApiError.TimeoutError()
            is BurnedDnieCardException -> return ApiError.UnknownError()
            is InvalidCardException -> return ApiError.ConflictError()
        }
    }
    return if (chain.any { it is IOException }) ApiError.RateLimitError() else ApiError.MessageError(message)
}
