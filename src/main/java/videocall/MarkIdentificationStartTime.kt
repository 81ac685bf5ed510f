/*
 * Stamps the current time as the identification start of the request with the given id, and
 * markIdentificationEndTime later reads that time. A null id or a failed fetch logs an error and
 * writes nothing.
 */
package videocall

import app.certstore.AuthRemoteSource
import app.logging.Log2
import app.model.Outcome
import es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallViewModel

internal suspend fun VideocallViewModel.markIdentificationStartTime(certId: Long?) {
    if (certId == null) {
        Log2.tag("12093801920812910098")
        Log2.error("certId is null")
        return
    }

    val navigatorManager = navigatorManager as AuthRemoteSource

    when (val certDataResult = navigatorManager.getRequest(certId)) {
        is Outcome.Failure -> {
            Log2.tag("0214981029381029")
            Log2.error("Failed to retrieve request with id: $certId")
        }
        is Outcome.Success -> {
            val updatedCertData =
                certDataResult.value.copy(videoidIdentificationStartTime = System.currentTimeMillis())
            // Each call overwrites any earlier start time, so starting twice before an end
            // measures from the second start.
            navigatorManager.updateRequests(arrayOf(updatedCertData))
            Log2.tag("2342039802394802394")
            Log2.info("Successfully marked videoid identification start time")
        }
    }
}
