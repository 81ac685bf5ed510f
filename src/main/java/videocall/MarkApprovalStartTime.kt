/*
 * Stamps the current wall-clock time as the approval start of the request with the given id. It
 * fetches the request, copies it with the new time and writes it back. A null id or a failed fetch
 * only logs an error and leaves the request as it was.
 */
package videocall

import app.certstore.AuthRemoteSource
import app.logging.Log2
import app.model.Outcome
import es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallViewModel

internal suspend fun VideocallViewModel.markApprovalStartTime(certId: Long?) {
    if (certId == null) {
        Log2.tag("120894712038470239402839")
        Log2.error("certId is null")
        return
    }

    // This cast throws ClassCastException if navigatorManager is another type.
    val navigatorManager = navigatorManager as AuthRemoteSource

    when (val certDataResult = navigatorManager.getRequest(certId)) {
        is Outcome.Failure -> {
            Log2.tag("1298479328461204797")
            Log2.error("Failed to retrieve request with id: $certId")
            return
        }
        is Outcome.Success -> {
            val updatedCertData =
                certDataResult.value.copy(videoidApprovalStartTime = System.currentTimeMillis())
            navigatorManager.updateRequests(arrayOf(updatedCertData))
            Log2.tag("293819237912837918241209")
            Log2.info("Successfully marked videoid approval start time")
        }
    }
}
