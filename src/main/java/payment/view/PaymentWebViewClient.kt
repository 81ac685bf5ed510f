/*
 * Watches each page load in the payment WebView and turns the gateway's result redirect into a
 * status on the hosting activity. A matching URL's responseCode is mapped to PAYMENT_OK,
 * PAYMENT_CANCEL or PAYMENT_KO, saved through the activity, and the activity is then finished.
 * Unknown or missing codes are logged and end as PAYMENT_KO.
 */
package payment.view

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.error.ErrorKind

import es.allalia.ceres.certificadoDigitalFNMT.ui.payment.PaymentWebViewActivity

import timber.log.Timber

class PaymentWebViewClient(val activity: PaymentWebViewActivity) : WebViewClient() {
    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        // Timber.tag applies only to the next log call on this thread, so it labels the URL logged
        // right after.
        Timber.tag("WebViewUrl:")
        Timber.d(url.toString())
        if (url != null) {
            // This check is independent of the result-URL match below, so any URL containing
            // tpvAcceptResponse hides the WebView.
            if (url.contains("tpvAcceptResponse")) {
                activity.webView.setVisibility(View.GONE)
            }
            if (isPaymentResultUrl(url)) {
                val uri = Uri.parse(url)
                val paramResponse = uri.getQueryParameter("responseCode")
                if (paramResponse != null) {
                    // For example, responseCode=000 gives PAYMENT_OK, 900 gives PAYMENT_CANCEL,
                    // and 123 gives PAYMENT_KO.
                    val result = when (paramResponse) {
                        "000" -> "PAYMENT_OK"
                        "900" -> "PAYMENT_CANCEL"
                        else -> "PAYMENT_KO"
                    }
                    val result_1 = paramResponse != "000" && paramResponse != "900"
                    if (result_1) {
                        val entries = listOf(Pair("responseUrl", uri))
                        val message_3: String = "PaymentWebViewActivity - Param is not correct"
                        val error: ErrorKind? = null
                        activity.errorLogger.log(entries, message_3, error)
                    }
                    activity.savePaymentStatus(result)
                    activity.finish()
                } else {
                    val entries_1 = listOf(Pair("responseUrl", uri))
                    val message_4: String = "PaymentWebViewActivity - Param not exists"
                    val error_1: ErrorKind? = null
                    activity.errorLogger.log(entries_1, message_4, error_1)
                    val status: String = "PAYMENT_KO"
                    activity.savePaymentStatus(status)
                    activity.finish()
                }
            }
        }
    }

    private fun isPaymentResultUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return listOf(
            "https://portal.example/DescargaCertificados/pagoCert.do",
            "https://portal.example/DescargaAppMovil/resultado-descarga"
        ).any { expected ->
            val base = Uri.parse(expected)
            // Scheme and host compare without regard to case, and ports must be equal (-1 on both
            // sides when absent). The path only has to start with the endpoint's path, so any
            // query string still matches.
            uri.scheme.equals(base.scheme, ignoreCase = true)
                && uri.host.equals(base.host, ignoreCase = true)
                && uri.port == base.port
                && uri.path?.startsWith(base.path.orEmpty()) == true
        }
    }

}
