package es.allalia.ceres.certificadoDigitalFNMT.piracy_checker.models

/** Why the integrity checks refused the app, one value a check. */
enum class PiracyCheckerError {
    SIGNATURE_NOT_VALID,
    INVALID_INSTALLER_ID,
    USING_APP_IN_EMULATOR,
    DEVICE_ROOTED
}
