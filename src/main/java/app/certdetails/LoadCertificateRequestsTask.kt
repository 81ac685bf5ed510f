/*
 * Reads all stored certificate requests and routes each emitted list by its content. The
 * navigator, cast to AuthRemoteSource, feeds a flow that is observed with onNext and onError
 * callbacks. An empty list publishes an empty certificateRequests and calls setVisibility(false).
 * A non-empty list goes to statusForCertificatesCoroutine in a new viewModelScope coroutine. An
 * error is logged and calls setVisibility(true).
 */
package app.certdetails

import app.certstore.GetAllCertRequestsSuspendLambda
import app.certstore.AuthRemoteSource
import app.onboarding.NavigationRouter
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificatesListViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.logging.Log2

internal suspend fun CertificatesListViewModel.loadRequestsTask(navigationRouter: NavigationRouter) {
    // The cast throws ClassCastException when navigator is not an AuthRemoteSource.
    val typedNavigator = navigator as AuthRemoteSource
    val flow = flow(GetAllCertRequestsSuspendLambda(typedNavigator))
    flow.observe(
        onNext = {
            if (it.isEmpty()) {
                certificateRequests.value = emptyList()
                setProcessing(false)
                setVisibility(false)
            } else {
                viewModelScope.launch {
                    statusForCertificatesCoroutine(
                        this@loadRequestsTask,
                        it,
                        navigationRouter,
                    )
                }
            }
        },
        onError = {
            Log2.logger.error("Error loading certificates list from DB:\n$it")
            setProcessing(false)
            setVisibility(true)
        }
    )
}
