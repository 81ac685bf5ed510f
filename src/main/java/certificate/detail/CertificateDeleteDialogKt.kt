/*
 * Shows a warning dialog that asks the user to confirm deleting the certificate request or
 * imported certificate held by the CertDetailsStore. The status text is parsed into a
 * CertificateStatus. For identification requests the validation type is parsed too. Together they
 * pick five string resource ids, which fill a DialogViewConfig passed to ErrorDialog. Every button
 * and the dismiss path call setReady(false). Only the primary button then deletes, and it deletes
 * the request when one exists and otherwise the imported certificate.
 */
package certificate.detail

import androidx.compose.runtime.Composable
import app.certdetails.CertDetailsStore
import app.model.AppointmentType
import app.model.CertificateStatus
import app.model.StringStyled
import app.model.UiText
import app.ui.dialog.DialogViewConfig
import app.ui.dialog.ErrorDialog
import es.allalia.ceres.certificadoDigitalFNMT.R

@Composable
fun showDeleteDialog(viewModel: CertDetailsStore) {
    // The request wins: its requestStatus is used when the request and that status are non-null,
    // and the imported certificate's state is consulted only otherwise. An empty string is passed
    // to parse when neither supplies a value.
    val requestStatus = viewModel.certificateRequest()?.requestStatus ?: viewModel.importedCertificate()?.state ?: ""
    val status = CertificateStatus.parse(requestStatus)

    // This is evaluated on every call but only read in the PENDING_IDENTIFICATION branch. Without
    // a request it parses an empty string.
    val appointmentType = AppointmentType.parse(viewModel.certificateRequest()?.validationType ?: "")

    // Title, subtitle, bold subtitle part (0 when there is none), delete button and cancel button
    val (headerRes, infoRes, offerRes, aceptRes, cancelRes) = when (status) {
        // Each branch yields an IntArray that the destructuring reads by position (title,
        // subtitle, bold part, delete button, cancel button). Every branch must therefore supply
        // at least five entries, because a shorter array makes component access throw at runtime.
        CertificateStatus.PENDING_PAYMENT -> {
            intArrayOf(
                R.string.cert_list_dialog_delete_pending_payment_title,
                R.string.cert_list_dialog_delete_pending_payment_subtitle,
                R.string.cert_list_dialog_delete_pending_payment_subtitle_bold,
                R.string.cert_list_dialog_delete_pending_payment_delete_button,
                R.string.cert_list_dialog_delete_pending_payment_cancel_button
            )
        }
        CertificateStatus.PENDING_EMAIL_VALIDATION -> {
            intArrayOf(
                R.string.cert_list_dialog_delete_pending_email_request_title,
                R.string.cert_list_dialog_delete_pending_email_request_subtitle,
                R.string.cert_list_dialog_delete_pending_email_request_subtitle_bold,
                R.string.cert_list_dialog_delete_pending_email_request_delete_button,
                R.string.cert_list_dialog_delete_pending_email_request_cancel_button
            )
        }
        CertificateStatus.PENDING_IDENTIFICATION -> {
            // Appointment and videocall get their own texts. Every other parsed type, including
            // whatever an empty validation type parses to, falls through to the dnie texts.
            when (appointmentType) {
                AppointmentType.APPOINTMENT -> {
                    intArrayOf(
                        R.string.cert_list_dialog_delete_appointment_request_title,
                        R.string.cert_list_dialog_delete_appointment_request_subtitle,
                        R.string.cert_list_dialog_delete_appointment_request_subtitle_bold,
                        R.string.cert_list_dialog_delete_appointment_request_delete_button,
                        R.string.cert_list_dialog_delete_appointment_request_cancel_button
                    )
                }
                AppointmentType.VIDEOCALL -> {
                    intArrayOf(
                        R.string.cert_list_dialog_delete_videocall_request_title,
                        R.string.cert_list_dialog_delete_videocall_request_subtitle,
                        R.string.cert_list_dialog_delete_videocall_request_subtitle_bold,
                        R.string.cert_list_dialog_delete_videocall_request_delete_button,
                        R.string.cert_list_dialog_delete_videocall_request_cancel_button
                    )
                }
                else -> {
                    intArrayOf(
                        R.string.cert_list_dialog_delete_dnie_request_title,
                        R.string.cert_list_dialog_delete_dnie_request_subtitle,
                        R.string.cert_list_dialog_delete_dnie_request_subtitle_bold,
                        R.string.cert_list_dialog_delete_dnie_request_delete_button,
                        R.string.cert_list_dialog_delete_dnie_request_cancel_button
                    )
                }
            }
        }
        CertificateStatus.PENDING_VALIDATION -> {
            intArrayOf(
                R.string.cert_list_dialog_delete_request_title,
                R.string.cert_list_dialog_delete_request_subtitle,
                R.string.cert_list_dialog_delete_request_subtitle_bold,
                R.string.cert_list_dialog_delete_request_delete_button,
                R.string.cert_list_dialog_delete_request_cancel_button
            )
        }
        CertificateStatus.DOWNLOAD_READY -> {
            intArrayOf(
                R.string.cert_list_dialog_delete_certificate_title,
                R.string.cert_list_dialog_delete_certificate_subtitle,
                R.string.cert_list_dialog_delete_certificate_subtitle_bold,
                R.string.cert_list_dialog_delete_certificate_delete_button,
                R.string.cert_list_dialog_delete_certificate_cancel_button
            )
        }
        CertificateStatus.DENIED -> {
            intArrayOf(
                R.string.cert_list_dialog_delete_denied_request_title,
                R.string.cert_list_dialog_delete_denied_request_subtitle,
                R.string.cert_list_dialog_delete_denied_request_subtitle_bold,
                R.string.cert_list_dialog_delete_denied_request_delete_button,
                R.string.cert_list_dialog_delete_denied_request_cancel_button
            )
        }
        CertificateStatus.REVOKED -> {
            // A zero in the third slot means the subtitle has no bold part. This holds for the
            // revoked, active, expired and undefined cases, and the body builder below skips
            // withBoldPart for it.
            intArrayOf(
                R.string.cert_list_dialgo_delete_revoked_cert_title,
                R.string.cert_list_dialgo_delete_revoked_cert_subtitle,
                0,
                R.string.cert_list_dialgo_delete_revoked_cert_delete_button,
                R.string.cert_list_dialgo_delete_revoked_cert_cancel_button
            )
        }
        CertificateStatus.ACTIVE -> {
            intArrayOf(
                R.string.cert_list_dialgo_delete_active_cert_title,
                R.string.cert_list_dialgo_delete_active_cert_subtitle,
                0,
                R.string.cert_list_dialgo_delete_active_cert_delete_button,
                R.string.cert_list_dialgo_delete_active_cert_cancel_button
            )
        }
        CertificateStatus.EXPIRED -> {
            intArrayOf(
                R.string.cert_list_dialgo_delete_expired_cert_title,
                R.string.cert_list_dialgo_delete_expired_cert_subtitle,
                0,
                R.string.cert_list_dialgo_delete_expired_cert_delete_button,
                R.string.cert_list_dialgo_delete_expired_cert_cancel_button
            )
        }
        CertificateStatus.UNDEFINED -> {
            intArrayOf(
                R.string.cert_list_dialgo_delete_undefined_cert_title,
                R.string.cert_list_dialgo_delete_undefined_cert_subtitle,
                0,
                R.string.cert_list_dialgo_delete_undefined_cert_delete_button,
                R.string.cert_list_dialgo_delete_undefined_cert_cancel_button
            )
        }
        else -> {
            // A status with no branch gets zero for all five ids, so the title, subtitle and
            // button texts carry resource id 0, and no bold part is added.
            intArrayOf(0, 0, 0, 0, 0)
        }
    }

    // The subtitle and the title go through UiText.ResId, while the two button texts are passed as
    // raw resource ids. The warning drawable is used for every status.
    ErrorDialog(
        DialogViewConfig(
            title = UiText.ResId(headerRes),
            body = listOf(
                StringStyled(
                    text = UiText.ResId(infoRes),
                    boldParts = emptyList()
                )
                    .run {
                        // run returns either the result of withBoldPart or the unchanged
                        // StringStyled, so the body list always holds exactly one element. For
                        // example, PENDING_PAYMENT adds its subtitle_bold string, while ACTIVE
                        // keeps the plain subtitle.
                        if (offerRes != 0) withBoldPart(UiText.ResId(offerRes))
                        else this
                    }
            ),
            imageResource = R.drawable.ic_warning_error,
            primaryButtonText = aceptRes,
            secondaryButtonText = cancelRes,
            primaryButtonCallback = {
                viewModel.setReady(false)
                if (viewModel.certificateRequest() != null) {
                    // setReady(false) runs before the deletion. The request is checked before the
                    // imported certificate, the same order as the status lookup at the top.
                    viewModel.deleteRequest()
                } else if (viewModel.importedCertificate() != null) {
                    // If neither a request nor an imported certificate is present, nothing is
                    // deleted, yet setReady(false) has still been called, just as on cancel or
                    // dismiss.
                    viewModel.deleteImported()
                }
            },
            secondaryButtonCallback = { viewModel.setReady(false) },
            dismissCallback = { viewModel.setReady(false) }
        )
    )
}
