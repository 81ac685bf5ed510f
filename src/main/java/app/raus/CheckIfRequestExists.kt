package app.raus

import app.onboarding.NavigationRouter
import androidx.lifecycle.viewModelScope
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.raus.viewmodel.RausViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Comprueba en la fuente de datos de autenticación del [RausViewModel] si ya existe
 * una solicitud de certificado para el usuario actual.
 *
 * Flujo:
 * - Obtiene el DNI de [NavigationRouter.defaultParams].
 * - Usa el NIF del usuario de [VM][RausViewModel.getDocumentName].
 *
 * Callbacks para gestionar los distintos estados de la operación:
 * - [onRequestFound]: Se ha localizado una solicitud previa.
 * - [onRequestMissing]: No existe ninguna solicitud previa.
 * - [onFailure]: Ocurrió un error durante el proceso.
 */
class CheckIfRequestExists(
    private val viewModel: RausViewModel,
    private val onRequestFound: (CertificateRequest) -> Unit,
    private val onRequestMissing: () -> Unit,
    private val onFailure: () -> Unit
) {
    suspend operator fun invoke() {
        // The lookup and collection run on the IO dispatcher; only the callbacks switch back.
        withContext(Dispatchers.IO) {
            CheckRequestFlow(viewModel, onRequestFound, onRequestMissing, onFailure)()
        }
    }
    class CheckRequestFlow(
        private val viewModel: RausViewModel,
        private val onRequestFound: (CertificateRequest) -> Unit,
        private val onRequestMissing: () -> Unit,
        private val onFailure: () -> Unit
    ) {
        suspend operator fun invoke() {
            val dni = NavigationRouter.defaultParams.dni
            val nif = viewModel.documentName
            // Every emission is handled, so the callbacks fire once per emitted value until the
            // flow completes.
            viewModel.authDataSource.getRequestByDniAndNif(dni, nif)
                .collect(RequestCollector(viewModel, onRequestFound, onRequestMissing, onFailure))
        }
        class RequestCollector(
            private val viewModel: RausViewModel,
            private val onRequestFound: (CertificateRequest) -> Unit,
            private val onRequestMissing: () -> Unit,
            private val onFailure: () -> Unit
        ) : FlowCollector<Result<CertificateRequest?>> {
            /**
             * If the ViewModel scope is already cancelled, switching into it throws and collection
             * stops.
             */
            override suspend fun emit(value: Result<CertificateRequest?>) {
                // Los callbacks se ejecutan en el contexto del ViewModel
                withContext(viewModel.viewModelScope.coroutineContext) {
                    EmitRequestHandler(value, onRequestFound, onRequestMissing, onFailure).handle()
                }
            }
            class EmitRequestHandler(
                private val value: Result<CertificateRequest?>,
                private val onRequestFound: (CertificateRequest) -> Unit,
                private val onRequestMissing: () -> Unit,
                private val onFailure: () -> Unit
            ) {
                fun handle() {
                    // Success and failure are exclusive, so each emitted value fires exactly one
                    // callback; a successful null means no request exists.
                    if (value.isSuccess) {
                        val result = value.getOrNull()
                        if (result != null) onRequestFound.invoke(result)
                        else onRequestMissing.invoke()
                    }
                    if (value.isFailure) onFailure.invoke()
                }
            }
        }
    }
}
