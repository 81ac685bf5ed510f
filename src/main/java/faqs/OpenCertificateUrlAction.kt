/*
 * Link tap handler that opens a fixed web page through an ACTION_VIEW intent. If starting the
 * activity throws, it shows an error view whose retry runs OpenCertificateUrlFallbackAction.
 */
package faqs

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui.error.ErrorViewModel

class OpenCertificateUrlAction(
    private val context: Context,
    private val errorViewModel: ErrorViewModel
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        // Catches any Throwable from startActivity, for example an ActivityNotFoundException when
        // no app can handle the view intent.
        runCatching {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://www.certificates.example/preguntas-frecuentes/obtener-certificado-con-dispositivo-movil")
                )
            )
        }.onFailure {
            errorViewModel.showErrorView(
                onRetry = OpenCertificateUrlFallbackAction(context, errorViewModel)
            )
        }
    }
}
