/*
 * Click action that routes the certificate flow by the current status ordinal. It first flags the
 * shared default navigation params. It then updates the details store, navigates to another
 * screen, or pops back to the details screen and launches CertificateRequestActivity with deeplink
 * extras. Launch extras come from the store's certificate request and fall back to empty strings
 * or false when it is null. Ordinals with no branch change nothing beyond the flag.
 */
package app.brarelor

import android.content.Context
import android.content.Intent
import app.certdetails.CertDetailsStore
import app.model.AppointmentType
import app.model.CertificateStatus
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import com.google.accompanist.permissions.PermissionState
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.CertificateRequestActivity

@OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)
class CertRequestNavigationAction(
    val viewModel: NavigationRouter,
    val step: CertificateStatus,
    val permissions: PermissionState,
    val requestState: CertDetailsStore,
    val certType: AppointmentType,
    val context: Context,
    val requestId: Long?,
) : () -> Unit {
    override fun invoke() {
        val state = NavigationRouter.defaultParams
        // This is set before the ordinal is checked, so it is true even when no branch matches.
        state.actionTriggered = true

        // branches follow the ordinal of the current step
        when (step.ordinal) {
            // Ordinal 0 hands the store and router to applyRequestToForm and does nothing else.
            0 -> applyRequestToForm(requestState, viewModel)

            2 -> {
                requestState.setReady(true)
            }

            3 -> {
                val certType = certType
                val detailsScreen = AppScreen.CertificateFlow.CertificateDetailsScreen.INSTANCE

                // Appointment types other than the three listed do nothing here.
                when (certType) {
                    AppointmentType.APPOINTMENT -> {
                        // Appointment navigates forward without popping back first, unlike the two
                        // launch cases below.
                        viewModel.navigate(AppScreen.CertificateFlow.TalroNiaMapListScreen.INSTANCE)
                    }

                    AppointmentType.VIDEOCALL -> {
                        // Pops to the details screen before starting the activity. Every extra
                        // falls back when certificateRequest() returns null, so a missing request
                        // still launches with blank values.
                        viewModel.popBackStack(detailsScreen, null)
                        val intent = Intent(context, CertificateRequestActivity::class.java)
                        intent.putExtra("LOCAL_VIDEOCALL_DEEPLINK", true)
                        intent.putExtra("requestCode", requestState.certificateRequest()?.requestNumber.orEmpty())
                        intent.putExtra("dni", requestState.certificateRequest()?.dni.orEmpty())
                        intent.putExtra("lastName", requestState.certificateRequest()?.lastName.orEmpty())
                        intent.putExtra("email", requestState.certificateRequest()?.email.orEmpty())
                        intent.putExtra("associateEmail", requestState.certificateRequest()?.associatedEmail ?: false)
                        intent.putExtra("nifEmpresa", requestState.certificateRequest()?.nif ?: "")
                        context.startActivity(intent)
                    }

                    // The DNIe launch sends only email, associateEmail and nifEmpresa, without the
                    // request code or identity fields.
                    AppointmentType.DNIE -> {
                        viewModel.popBackStack(detailsScreen, null)
                        val intent = Intent(context, CertificateRequestActivity::class.java)
                        intent.putExtra("LOCAL_DNIE_DEEPLINK", true)
                        intent.putExtra("email", requestState.certificateRequest()?.email.orEmpty())
                        intent.putExtra("associateEmail", requestState.certificateRequest()?.associatedEmail ?: false)
                        intent.putExtra("nifEmpresa", requestState.certificateRequest()?.nif ?: "")
                        context.startActivity(intent)
                    }

                    else -> {}
                }
            }

            4 -> {
                // The pop happens for every type here; only DNIe goes on to launch the OTP
                // deeplink, which leaves out nifEmpresa.
                viewModel.popBackStack(AppScreen.CertificateFlow.CertificateDetailsScreen.INSTANCE, null)
                val certType = certType

                if (certType == AppointmentType.DNIE) {
                    val intent = Intent(context, CertificateRequestActivity::class.java)

                    intent.putExtra("LOCAL_OTP_DEEPLINK", true)
                    intent.putExtra("email", requestState.certificateRequest()?.email.orEmpty())
                    intent.putExtra("associateEmail", requestState.certificateRequest()?.associatedEmail ?: false)

                    context.startActivity(intent)
                }
            }

            // Ordinals 9 and 6 both lead to the same password screen.
            9 -> {
                viewModel.navigate(AppScreen.CertificateFlow.InsertCertificatePasswordScreen.INSTANCE)
            }

            6 -> {
                viewModel.navigate(AppScreen.CertificateFlow.InsertCertificatePasswordScreen.INSTANCE)
            }

            5 -> {
                // Marked before navigating; requestId is passed through as given, null included.
                requestState.tryMarkVideoidPaymentStartTime(requestId)
                viewModel.navigate(AppScreen.CertificateFlow.PaymentAddressScreen.INSTANCE)
            }

            else -> null
        }

        return Unit
    }
}
