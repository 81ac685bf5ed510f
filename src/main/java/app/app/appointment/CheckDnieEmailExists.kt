/*
 * Checks stored DNIe requests for an email and pushes the answer into the form view model as flags
 * and an error string resource.
 */
package app.appointment

import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel
import app.utils.observe

suspend fun checkDnieEmailExists(viewModel: FormsViewModel, email: String) {
    // A request already stored with this email is reported as a duplicate
    val requests = viewModel.resourceProvider.getDnieRequestWithEmail(email)
    // observe takes a data callback, then an error callback, so the error branch is the accepted
    // case here.
    requests.observe(
        {
            viewModel.apply {
                setEmailMatch(false)
                setMaxItems(R.string.cert_req_insert_email_duplicated_request_error)
            }
        },
        {
            viewModel.apply {
                setMaxItems(null)
                setEmailMatch(true)
                setNotificationsEnabled(true)
            }
        }
    )
}
