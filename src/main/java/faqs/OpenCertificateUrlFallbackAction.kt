/*
 * Retry handler for the error view: it clears the error in errorViewModel, then tries the same
 * ACTION_VIEW intent again. On any Throwable it shows the error view again with a new instance of
 * itself as the retry, so the user can keep retrying after each failure.
 */
package faqs

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui.error.ErrorViewModel

class OpenCertificateUrlFallbackAction(
    private val context: Context,
    private val errorViewModel: ErrorViewModel
) : () -> Unit {

    override fun invoke() {
        errorViewModel.setError(null)
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://www.certificates.example/preguntas-frecuentes/obtener-certificado-con-dispositivo-movil")
                )
            )
        } catch (e: Throwable) {
            errorViewModel.showErrorView(
                onRetry = OpenCertificateUrlFallbackAction(context, errorViewModel)
            )
        }
    }
}
