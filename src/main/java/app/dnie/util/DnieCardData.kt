package app.dnie.util

import api.errors.ApiError
import app.ui.error.ErrorKind

/**
 * The error kind reported for a DNIe failure, after the card error each ApiError stands for in
 * DnieAuthRepositoryImpl and DnieViewModel.handleError.
 */
fun mapToStatus(error: ApiError): ErrorKind = when (error) {
    is ApiError.StatusError -> ErrorKind.IncorrectPin
    is ApiError.TimeoutError -> ErrorKind.IncorrectCan
    is ApiError.NetworkError -> ErrorKind.PinLocked
    is ApiError.AuthError -> ErrorKind.DnieExpired
    is ApiError.CancelledError -> ErrorKind.DnieCertificateExpired
    is ApiError.ServerError, is ApiError.ValidationError -> ErrorKind.UnderageUser
    is ApiError.ConflictError -> ErrorKind.IncorrectCard
    is ApiError.ForbiddenError, is ApiError.UnknownError -> ErrorKind.DnieDamaged
    is ApiError.RateLimitError -> ErrorKind.ConnectionLost
    else -> ErrorKind.DocumentReadFailed
}

/** The lines of the card's machine-readable zone (DG1): three of 30 characters on an ID card. */
fun parseDg1(dg1: String): List<String> =
    dg1.lines().flatMap { it.trim().chunked(30) }.filter { it.isNotEmpty() }
