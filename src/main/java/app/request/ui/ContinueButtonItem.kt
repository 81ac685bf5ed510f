/*
 * Adds the form's bottom item: a full-width primary Continue button pushed to the bottom with a
 * flexible spacer. Its click runs inside viewModel.dispatch and branches on
 * NavigationRouter.defaultParams.appointmentType. For a video call it starts the request with
 * start and result handlers built from viewModel and loginViewModel. For DNIe it syncs the router
 * with the form state and then moves to the email form screen. errorState is shared with the
 * caller, which owns the error dialog.
 */
package app.request.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.model.AppointmentType
import app.model.ErrorDialogState
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import app.raus.RausState
import app.ui.button.ButtonStyle
import app.ui.dialog.FnmtButton
import es.allalia.ceres.certificadoDigitalFNMT.R

/**
 * lazyState is attached to the button as its FocusRequester, so callers can move focus onto it.
 */
fun LazyListScope.ContinueButtonItem(
    columnScope: ColumnScope,
    lazyState: FocusRequester,
    viewModel: RausState,
    loginViewModel: NavigationRouter,
    errorState: MutableState<ErrorDialogState?>
) {
    item {
        // The weight modifier is only reachable through the ColumnScope receiver, which is why the
        // passed columnScope is entered here.
        with(columnScope) {
            // With fill = true, this spacer takes any free height above the button.
            Spacer(modifier = Modifier.weight(1f, true))
            FnmtButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(lazyState),
                onClick = {
                    viewModel.dispatch {
                        // The next step depends on the identification method of the request
                        when (NavigationRouter.defaultParams.appointmentType) {
                            // appointmentType is compared with enum names, so it is a string. A
                            // value that matches neither branch makes the click do nothing.
                            AppointmentType.VIDEOCALL.name -> {
                                viewModel.requestVideoCall(
                                    VideoCallStartHandler(viewModel),
                                    VideoCallResultHandler(loginViewModel, viewModel)
                                ) {
                                    // Sets errorState to a generic error with a retry button. Both
                                    // the retry and the dismiss callbacks set errorState back to
                                    // null, so either one clears it.
                                    errorState.value = ErrorDialogState(
                                        title = R.string.common_error_view_title,
                                        body = R.string.common_error_view_body,
                                        imageResource = R.drawable.ic_generic_error,
                                        primaryButtonText = R.string.common_error_view_retry_button,
                                        primaryButtonCallback = {
                                            errorState.value = null
                                        },
                                        dismissCallback = {
                                            errorState.value = null
                                        }
                                    )
                                }
                            }
                            AppointmentType.DNIE.name -> {
                                // Runs before navigate, so the sync is done before the email form
                                // screen is requested.
                                syncNavigatorState(loginViewModel, viewModel)
                                loginViewModel.navigate(
                                    AppScreen.OnboardingFlow.InsertEmailFormScreen.INSTANCE
                                )
                            }
                        }
                    }
                },
                text = stringResource(id = R.string.cert_req_insert_dni_continue_button),
                style = ButtonStyle.PRIMARY,
            )

            // Keeps a 32-margin gap under the button.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
        }
    }
}
