/*
 * Lists certificate lifecycle states and parses them from their exact enum name.
 */
package app.model

enum class CertificateStatus {
    DOWNLOAD_READY, PENDING_VALIDATION, DENIED, PENDING_IDENTIFICATION, PENDING_EMAIL_VALIDATION, PENDING_PAYMENT, ACTIVE, EXPIRED, REVOKED, UNDEFINED;

    companion object {
        /**
         * The match is case-sensitive, so "active" falls back to PENDING_VALIDATION.
         */
        fun parse(stringStatus: String) =
            values().find { it.name == stringStatus } ?: PENDING_VALIDATION
    }
}
