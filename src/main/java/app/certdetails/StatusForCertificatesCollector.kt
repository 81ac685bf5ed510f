/*
 * Handles certificate status results for the list screen: a successful list of requests starts the
 * status update task in the model's scope, and a failure is logged, processing is cleared and the
 * error goes to the model's own handler, then to the generic error view if that does not take it.
 */
package app.certdetails

import app.ui.error.ErrorViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificatesListViewModel
import kotlinx.coroutines.flow.FlowCollector
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import kotlinx.coroutines.launch
import app.logging.Log2
import app.onboarding.NavigationRouter

internal class StatusForCertificatesCollector(
    private val model: CertificatesListViewModel,
    private val statusListener: NavigationRouter,
) : FlowCollector<Result<List<CertificateRequest>>> {
    override suspend fun emit(
        value: Result<List<CertificateRequest>>,
    ) {
        if (value.isSuccess) {
            val requests = value.getOrThrow()
            model.scope.launch {
                model.updateCertificatesStatusTask(requests)
            }
        }
        val error = value.exceptionOrNull()
        if (error != null) {
            Log2.error("Error getting status for certificates:\n$error")
            model.setProcessing(false)
            // The first callback passed to both applyError and showErrorView resets state from
            // this router and clears the stored error; the second only turns loading on.
            val router = statusListener
            val handled = model.applyError(
                error,
                {
                    model.setState(router)
                    model.setError(null)
                },
                {
                    model.setLoading(true)
                },
            )
            if (!handled) {
                model.showErrorView(
                    {
                        model.setState(router)
                        model.setError(null)
                    },
                    { model.setLoading(true) },
                    true,
                )
            }
        }
    }
}
