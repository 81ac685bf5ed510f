/*
 * Closes one identification attempt. It fetches the request, adds the time elapsed since its
 * stored identification start to the accumulated sum, adds one to the attempt count, and writes
 * the request back. The start time comes from markIdentificationStartTime. A failed fetch logs an
 * error and returns without writing.
 */
package videocall

import app.certstore.AuthRemoteSource
import app.logging.Log2
import app.model.Outcome
import es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallViewModel

internal suspend fun VideocallViewModel.markIdentificationEndTime(requestId: Long) {
    val navigatorManager = navigatorManager as AuthRemoteSource

    val certDataResult = navigatorManager.getRequest(requestId)

    if (certDataResult is Outcome.Failure) {
        Log2.tag("1029380192470128128")
        Log2.error("Failed to retrieve request with id: $requestId")
        return
    }

    val certData = (certDataResult as Outcome.Success).value

    val identificationStartTime = certData.videoidIdentificationStartTime

    // Actualizamos el certData
    val updatedCertData = if (identificationStartTime == null) {
        Log2.tag("0239420347210029348570123948")
        Log2.error("Trying to mark videoid identification end time without having marked start time. Cert data: $certData")
        // With no start time, the request is still written back unchanged.
        certData
    } else {
        // For example, a start of 1000 and a current time of 4500 give a diff of 3500 ms, which is
        // added to the sum.
        val diff = System.currentTimeMillis() - identificationStartTime

        val newAccumulatedSumMillis = certData.videoidIdentificationSumMillis + diff
        val newAccumulatedAttempts = certData.videoidIdentificationAttempts + 1

        certData.copy(
            videoidIdentificationSumMillis = newAccumulatedSumMillis,
            videoidIdentificationAttempts = newAccumulatedAttempts,
        )
    }

    navigatorManager.updateRequests(arrayOf(updatedCertData))
}
