/*
 * Groups three video-identification phases: identification, payment and approval. Each phase has a
 * nullable start time, an accumulated millisecond sum and an attempt count.
 */
package app.model.cert

data class VideoidRatingSummary(
    val identificationStartTime: Long?,
    val identificationSumMillis: Long,
    val identificationAttempts: Int,
    val paymentStartTime: Long?,
    val paymentSumMillis: Long,
    val paymentAttempts: Int,
    val approvalStartTime: Long?,
    val approvalSumMillis: Long,
    val approvalAttempts: Int,
) {
    /**
     * Prints each field under a longer, videoid-prefixed name, with a class label that differs
     * from this class's name.
     */
    override fun toString(): String =
        "CertificateRequestVideoidSummaryForRating(videoidIdentificationStartTime=$identificationStartTime, " +
            "videoidIdentificationSumMillis=$identificationSumMillis, " +
            "videoidIdentificationAttempts=$identificationAttempts, videoidPaymentStartTime=$paymentStartTime, " +
            "videoidPaymentSumMillis=$paymentSumMillis, videoidPaymentAttempts=$paymentAttempts, " +
            "videoidApprovalStartTime=$approvalStartTime, videoidApprovalSumMillis=$approvalSumMillis, " +
            "videoidApprovalAttempts=$approvalAttempts)"
}
