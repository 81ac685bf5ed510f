/*
 * Shows the detail screen for either a certificate request or an imported certificate held in a
 * CertDetailsStore, and turns the parsed status into a title, a highlighted subtitle and up to
 * three buttons. The ids to load are not arguments: they are read from the shared
 * NavigationRouter.defaultParams, where isImported decides whether loadImported(dbId) or
 * loadCertificate(certId) runs. Store flags drive reloads: first load, loading detail, and
 * update-on-resume. Each effect clears its flag before it loads, so one raise causes one load,
 * while the return-to-list and action-done flags pop this screen. applyRequestToForm hands the
 * loaded request to the password screen through defaultParams, and it runs from the permission
 * callback once permission is granted.
 */
package app.brarelor

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics.trackScreen
import app.certdetails.CertDetailsStore
import app.model.AppointmentType
import app.model.CertificateStatus
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import app.permissions.rememberCertificatePermissionState
import app.ui.dialog.FnmtButton
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin
import app.ui.button.ButtonStyle
import app.ui.text.buildHighlightedText
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import certificate.detail.BackHeader
import certificate.detail.Content
import certificate.detail.CertificateItem
import certificate.detail.RequestDetailItem
import certificate.detail.renderUserData
import certificate.detail.showDeleteDialog
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificateDetailsViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.OnLifecycleEvent

/**
 * Pantalla de detalle de una solicitud o de un certificado importado.
 * Renderiza el estado (descargable, pendiente, denegado, activo, expirado, revocado...)
 * y los botones de acción correspondientes.
 * @param viewModel ViewModel del detalle.
 * @param navigatorManager Gestor de navegación.
 * @param origin Origen de navegación.
 */
@OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)
@Composable
fun CertificateDetailView(
    viewModel: CertDetailsStore = hiltViewModel<CertificateDetailsViewModel>(),
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin
) {
    trackScreen(origin, "CertificateDetailView")
    val context = LocalContext.current
    // These three values come from the shared static defaultParams and are read again on every
    // recomposition, so the caller must fill them in before navigating here. isImported picks
    // which id is used by every load below: dbId for an imported certificate, or certId (which may
    // be null) for a request.
    val isAlreadyImported = NavigationRouter.defaultParams.isImported
    val certOrdenId: Int = NavigationRouter.defaultParams.dbId
    val certId: Long? = NavigationRouter.defaultParams.certId

    // Once the permission is granted, continue with the request flow
    val permissionState = rememberCertificatePermissionState { granted ->
        if (granted) {
            // If the store has no request loaded when permission arrives, applyRequestToForm
            // returns without touching params or navigating.
            applyRequestToForm(viewModel, navigatorManager)
        }
    }

    // Keyed on the flag, so the effect restarts whenever it flips. Clearing it before loading
    // makes the restart see false and do nothing, so the request loads once per raise.
    LaunchedEffect(viewModel.isFirstLoad()) {
        if (viewModel.isFirstLoad()) {
            viewModel.clearFirstLoad()
            // The same isImported choice is repeated in each of the three reload sites, so a
            // change to how the id is picked must be made in all of them.
            if (!isAlreadyImported) viewModel.loadCertificate(certId)
            else viewModel.loadImported(certOrdenId)
        }
    }

    // On every resume, the return-to-list flag is checked first; if both flags are set, the screen
    // pops and the update flag is left set without being cleared.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (viewModel.returnToListFlag()) {
                    viewModel.clearReturnToList()
                    // Back, the error button and action-done all use this same pop call to leave
                    // the detail screen.
                    navigatorManager.popBackStack(AppScreen.CertificateFlow.CertificateDetailsScreen.INSTANCE, true)
                } else {
                    if (viewModel.updateDetailFlag()) {
                        viewModel.clearUpdateDetail()
                        // The update flag is cleared before the reload, so the next resume reloads
                        // only if the store raises the flag again.
                        if (!isAlreadyImported) viewModel.loadCertificate(certId)
                        else viewModel.loadImported(certOrdenId)
                    }
                }
            }
            else -> Unit
        }
    }

    // This effect follows the first-load pattern. Clearing the flag restarts the effect with
    // false, which does nothing, so each raise of the loading flag causes exactly one reload.
    LaunchedEffect(viewModel.isLoadingDetail()) {
        if (viewModel.isLoadingDetail()) {
            viewModel.setLoadingDetail(false)
            if (!isAlreadyImported) viewModel.loadCertificate(certId)
            else viewModel.loadImported(certOrdenId)
        }
    }

    // isLoading is only used by showDialog. The content gate further down reads isProcessing again
    // on its own.
    val isLoading = viewModel.isProcessing()
    val error = viewModel.getError()
    // The callback is reassigned on every recomposition on the error object the store returns, so
    // its primary button always leaves this screen with the current router. When there is no
    // error, nothing is set.
    error?.errorPrimaryButtonCallback = { navigatorManager.popBackStack(AppScreen.CertificateFlow.CertificateDetailsScreen.INSTANCE, true) }

    showDialog(isLoading, error) {
        Column(modifier = Modifier.fillMaxSize()) {
            BackHeader(onBackClick = { navigatorManager.popBackStack(AppScreen.CertificateFlow.CertificateDetailsScreen.INSTANCE, true) })
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = dimensionResource(id = R.dimen.fnmt_margin_32),
                        top = 0.dp,
                        end = dimensionResource(id = R.dimen.fnmt_margin_32),
                        bottom = 0.dp
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                Row {
                    Image(
                        painter = painterResource(id = R.drawable.ic_fnmt_icon_black),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(id = R.dimen.app_header_icon_size))
                    )
                    Spacer(modifier = Modifier.weight(1f))
                }

                // Until processing ends and at least one of the request or the imported
                // certificate exists, only the header and the icon row are drawn.
                if (!viewModel.isProcessing() &&
                    (viewModel.certificateRequest() != null || viewModel.importedCertificate() != null)
                ) {
                    val request = viewModel.certificateRequest()
                    val certificate = viewModel.importedCertificate()

                    // The request status wins over the certificate state, and EXPIRED is parsed
                    // when both are missing. For example, with no request and a certificate whose
                    // state is "ACTIVE", the status is ACTIVE.
                    val status = CertificateStatus.parse(
                        request?.requestStatus ?: certificate?.state ?: CertificateStatus.EXPIRED.name
                    )
                    // APPOINTMENT is used both when there is no request and when parsing fails. An
                    // imported certificate therefore always counts as APPOINTMENT, which affects
                    // the extra summary button further down.
                    val validationType = request
                        ?.let { AppointmentType.parse(it.validationType) ?: AppointmentType.APPOINTMENT }
                        ?: AppointmentType.APPOINTMENT

                    // Each status branch overrides only the parts it needs. A status that reaches
                    // the else branch keeps an empty title and shows no subtitle and no buttons.
                    var title = ""
                    var subtitle: String? = null
                    var subtitleBold: String? = null
                    var primaryButtonText: String? = null
                    var secondaryButtonText: String? = null
                    var primaryButtonEnabled = true

                    when (status) {
                        CertificateStatus.DOWNLOAD_READY -> {
                            // The holder's name goes into the title only for a DNIE request with a
                            // non-empty name. Any other request uses the no-name string.
                            title = if (!request?.name.isNullOrEmpty() &&
                                request?.validationType == AppointmentType.DNIE.name
                            ) {
                                stringResource(
                                    R.string.cert_list_detail_view_title_certificate_available,
                                    request?.name ?: ""
                                )
                            } else {
                                stringResource(R.string.cert_list_detail_view_title_certificate_available_no_name)
                            }
                            primaryButtonText =
                                stringResource(R.string.cert_list_detail_view_install_certificate_button)
                            secondaryButtonText =
                                stringResource(R.string.cert_list_detail_view_delete_certificate_button)
                        }
                        CertificateStatus.PENDING_VALIDATION -> {
                            title = if (!request?.name.isNullOrEmpty() &&
                                request?.validationType == AppointmentType.DNIE.name
                            ) {
                                stringResource(
                                    R.string.cert_list_detail_view_title_pending_validation,
                                    request?.name ?: ""
                                )
                            } else {
                                stringResource(R.string.cert_list_detail_view_title_pending_validation_no_name)
                            }
                            subtitle = stringResource(R.string.cert_list_detail_view_subtitle_pending_validation)
                            subtitleBold =
                                stringResource(R.string.cert_list_detail_view_subtitle_pending_validation_bold)
                            primaryButtonText =
                                stringResource(R.string.cert_list_detail_view_install_certificate_button)
                            secondaryButtonText =
                                stringResource(R.string.cert_list_detail_view_delete_request_button)
                            // While validation is pending, the install button is drawn but stays
                            // disabled; only the delete-request button can be pressed.
                            primaryButtonEnabled = false
                        }
                        CertificateStatus.DENIED -> {
                            title = stringResource(R.string.cert_list_detail_view_title_request_denied)
                            subtitle = stringResource(R.string.cert_list_detail_view_subtitle_request_denied)
                            subtitleBold =
                                stringResource(R.string.cert_list_detail_view_subtitle_request_denied_bold)
                            // A denied request offers only deletion, so it is the primary button
                            // here and there is no secondary button.
                            primaryButtonText =
                                stringResource(R.string.cert_list_detail_view_delete_request_button)
                        }
                        CertificateStatus.PENDING_IDENTIFICATION -> {
                            // The inner when sets the title and subtitles as side effects and
                            // yields only the string id for the primary button, so stringResource
                            // is called once afterwards.
                            val primaryButtonRes = when (validationType) {
                                AppointmentType.VIDEOCALL -> {
                                    title = stringResource(R.string.cert_list_detail_view_title_start_identification)
                                    subtitle = stringResource(
                                        R.string.cert_list_detail_view_subtitle_pending_videocall_identification
                                    )
                                    subtitleBold = stringResource(
                                        R.string.cert_list_detail_view_subtitle_pending_videocall_identification_bold
                                    )
                                    R.string.cert_list_detail_view_start_identification_button
                                }
                                AppointmentType.DNIE -> {
                                    title = stringResource(R.string.cert_list_detail_view_title_start_identification)
                                    subtitle = stringResource(R.string.cert_list_detail_view_subtitle_pending_dnie)
                                    subtitleBold =
                                        stringResource(R.string.cert_list_detail_view_subtitle_pending_dnie_bold)
                                    R.string.cert_list_detail_view_start_identification_button
                                }
                                AppointmentType.APPOINTMENT -> {
                                    title =
                                        stringResource(R.string.cert_list_detail_view_title_pending_identification)
                                    subtitle =
                                        stringResource(R.string.cert_list_detail_view_subtitle_pending_identification)
                                    subtitleBold = stringResource(
                                        R.string.cert_list_detail_view_subtitle_pending_identification_bold
                                    )
                                    // An appointment request reuses the continue label from the
                                    // office finder flow for its primary button.
                                    R.string.cert_req_office_finder_info_continue_button
                                }
                                else -> null
                            }
                            // For a validation type outside these three, the result is null: the
                            // title stays empty and neither button is shown.
                            if (primaryButtonRes != null) {
                                primaryButtonText = stringResource(primaryButtonRes)
                                secondaryButtonText =
                                    stringResource(R.string.cert_list_detail_view_delete_request_button)
                            }
                        }
                        CertificateStatus.PENDING_EMAIL_VALIDATION -> {
                            title = stringResource(R.string.cert_list_detail_view_title_confirm_email)
                            // The request's e-mail is formatted into the subtitle; with no request
                            // or a null e-mail, an empty string is used instead.
                            subtitle = stringResource(
                                R.string.cert_list_detail_view_subtitle_pending_email,
                                request?.email ?: ""
                            )
                            subtitleBold = stringResource(R.string.cert_list_detail_view_subtitle_pending_email_bold)
                            // Only DNIe requests can validate the e-mail from here
                            primaryButtonText = if (validationType == AppointmentType.DNIE) {
                                stringResource(R.string.cert_list_detail_view_validate_email_otp_button)
                            } else {
                                null
                            }
                            // The enabled flag follows the same DNIE test, so for other types the
                            // text is null and no primary button is drawn at all.
                            primaryButtonEnabled = validationType == AppointmentType.DNIE
                            secondaryButtonText =
                                stringResource(R.string.cert_list_detail_view_delete_request_button)
                        }
                        CertificateStatus.PENDING_PAYMENT -> {
                            // The title falls back from the DNIE name, to the last name for any
                            // validation type, to the no-name string. For example, a video-call
                            // request with both name and last name set shows the last name.
                            title = if (!request?.name.isNullOrEmpty() &&
                                request?.validationType == AppointmentType.DNIE.name
                            ) {
                                stringResource(
                                    R.string.cert_list_detail_view_title_pending_payment,
                                    request?.name ?: ""
                                )
                            } else if (!request?.lastName.isNullOrEmpty()) {
                                stringResource(
                                    R.string.cert_list_detail_view_title_pending_payment,
                                    request?.lastName ?: ""
                                )
                            } else {
                                stringResource(R.string.cert_list_detail_view_title_pending_payment_no_name)
                            }
                            subtitle = stringResource(R.string.cert_list_detail_view_subtitle_pending_payment)
                            subtitleBold =
                                stringResource(R.string.cert_list_detail_view_subtitle_pending_payment_bold)
                            primaryButtonText =
                                stringResource(R.string.cert_list_detail_view_pay_certificate_button)
                            secondaryButtonText =
                                stringResource(R.string.cert_list_detail_view_delete_request_button)
                        }
                        // ACTIVE, EXPIRED, REVOKED and UNDEFINED take their titles from the
                        // imported certificate's name, never from a request.
                        CertificateStatus.ACTIVE -> {
                            title = if (!certificate?.name.isNullOrEmpty()) {
                                stringResource(
                                    R.string.cert_list_detail_view_title_certificate_active,
                                    certificate?.name ?: ""
                                )
                            } else {
                                stringResource(R.string.cert_list_detail_view_title_certificate_active_no_name)
                            }
                            primaryButtonText = stringResource(R.string.cert_download_success_share_button)
                            secondaryButtonText =
                                stringResource(R.string.cert_list_detail_view_delete_active_button)
                        }
                        CertificateStatus.EXPIRED -> {
                            title = if (!certificate?.name.isNullOrEmpty()) {
                                stringResource(
                                    R.string.cert_list_detail_view_title_certificate_expired,
                                    certificate?.name ?: ""
                                )
                            } else {
                                stringResource(R.string.cert_list_detail_view_title_certificate_expired_no_name)
                            }
                            secondaryButtonText =
                                stringResource(R.string.cert_list_detail_view_delete_expired_button)
                            // No primary text is set here, so only the delete button is drawn for
                            // an expired certificate. The same holds for revoked ones below.
                            primaryButtonEnabled = false
                        }
                        CertificateStatus.REVOKED -> {
                            title = if (!certificate?.name.isNullOrEmpty()) {
                                stringResource(
                                    R.string.cert_list_detail_view_title_certificate_revoked,
                                    certificate?.name ?: ""
                                )
                            } else {
                                stringResource(R.string.cert_list_detail_view_title_certificate_revoked_no_name)
                            }
                            secondaryButtonText =
                                stringResource(R.string.cert_list_detail_view_delete_expired_button)
                            primaryButtonEnabled = false
                        }
                        CertificateStatus.UNDEFINED -> {
                            title = if (!certificate?.name.isNullOrEmpty()) {
                                stringResource(
                                    R.string.cert_list_detail_view_title_certificate_undefined,
                                    certificate?.name ?: ""
                                )
                            } else {
                                stringResource(R.string.cert_list_detail_view_title_certificate_undefined_no_name)
                            }
                            // UNDEFINED offers the same share button as ACTIVE but has its own
                            // delete label.
                            primaryButtonText = stringResource(R.string.cert_download_success_share_button)
                            secondaryButtonText =
                                stringResource(R.string.cert_list_detail_view_delete_undefined_button)
                        }
                        else -> Unit
                    }

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.fnmt_dark),
                        textAlign = TextAlign.Start,
                        style = titleTextStyle(context)
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                    // The spacers around the subtitle stay even when it is null, so the gap before
                    // the item summary does not change.
                    if (subtitle != null) {
                        Text(
                            text = buildHighlightedText(subtitle, subtitleBold, null),
                            color = colorResource(id = R.color.fnmt_dark),
                            textAlign = TextAlign.Start,
                            style = bodyTextStyle(context)
                        )
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))

                    // When a request exists, it is shown in place of the certificate. The
                    // certificate item is drawn only when there is no request.
                    request?.let { RequestDetailItem(it) }
                        ?: certificate?.let { CertificateItem(it) }

                    if (primaryButtonText != null) {
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                        // The click action is rebuilt on every recomposition from the current
                        // status, validation type, permission state and certId, unlike the
                        // remembered delete action below.
                        FnmtButton(
                            onClick = CertRequestNavigationAction(
                                navigatorManager,
                                status,
                                permissionState,
                                viewModel,
                                validationType,
                                context,
                                certId
                            ),
                            style = ButtonStyle.PRIMARY,
                            text = primaryButtonText,
                            enabled = primaryButtonEnabled
                        )
                        // This button sits inside the primary-button block, so it appears only for
                        // APPOINTMENT and only when a primary button is drawn. Because of the
                        // default above, it also appears for imported certificates that have a
                        // primary button.
                        if (validationType == AppointmentType.APPOINTMENT) {
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_4)))
                            FnmtButton(
                                modifier = Modifier.fillMaxWidth(),
                                onClick = ShowSummaryAction(navigatorManager),
                                style = ButtonStyle.SECONDARY,
                                text = stringResource(R.string.cert_req_presential_docs_access_button)
                            )
                        }
                    }

                    // The request takes precedence here as well. For an imported certificate, the
                    // store builds the usage text from the context and the certificate's usage
                    // value.
                    request?.let { renderUserData(it) }
                        ?: certificate?.let { Content(it, viewModel.getUsageText(context, it.usage)) }

                    if (secondaryButtonText != null) {
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                        FnmtButton(
                            onClick = remember(viewModel) { EnableFlagAction(viewModel) },
                            style = ButtonStyle.SECONDARY,
                            text = secondaryButtonText
                        )
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
                }
            }
        }
        // The delete dialog fades in and out over 200 ms as the store's ready flag toggles.
        AnimatedVisibility(
            visible = viewModel.isReady(),
            enter = fadeIn(animationSpec = tween(durationMillis = 200)),
            exit = fadeOut(animationSpec = tween(durationMillis = 200))
        ) {
            showDeleteDialog(viewModel)
        }
    }

    // The flag is cleared before popping, so the restart this triggers sees false and the screen
    // is popped only once for each completed action.
    LaunchedEffect(viewModel.isActionDone()) {
        if (viewModel.isActionDone()) {
            viewModel.setActionDone(false)
            navigatorManager.popBackStack(AppScreen.CertificateFlow.CertificateDetailsScreen.INSTANCE, true)
        }
    }
}

/**
 * Returns with nothing changed when no request is loaded. Otherwise it writes the request's dni
 * and validation type into the shared defaultParams and sets continueRequest, then navigates to
 * the password screen. The params are written before navigating so they are already in place when
 * that screen opens.
 */
fun applyRequestToForm(
    viewModel: CertDetailsStore,
    router: NavigationRouter
) {
    val req = viewModel.certificateRequest() ?: return
    NavigationRouter.defaultParams.dni = req.dni
    NavigationRouter.defaultParams.validationTypeName = req.validationType
    NavigationRouter.defaultParams.continueRequest = true
    router.navigate(AppScreen.CertificateFlow.InsertCertificatePasswordScreen.INSTANCE)
}
