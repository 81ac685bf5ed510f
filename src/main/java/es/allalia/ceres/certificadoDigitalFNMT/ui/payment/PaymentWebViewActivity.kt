package es.allalia.ceres.certificadoDigitalFNMT.ui.payment

import android.content.SharedPreferences
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.widget.RelativeLayout
import g.AppContext
import app.ui.error.ErrorLogger
import es.allalia.ceres.certificadoDigitalFNMT.R
import payment.view.BaseWebViewActivity
import payment.view.PaymentWebViewClient

class PaymentWebViewActivity : BaseWebViewActivity() {

	lateinit var preferences: AppContext
	lateinit var errorLogger: ErrorLogger
	lateinit var webView: WebView


	/**
	 * Clears web data and finishes the activity.
	 * This method clears the WebView's cache, form data, history, SSL preferences, matches, cookies, and web storage.
	 */
	private fun clearWebData() {
		// Any exception still ends in finish(), so the screen never stays open. This covers
		// webView not yet being set when no URL was given, since it is only assigned when a URL is
		// present.
		try {
			webView.clearCache(true)
			webView.clearFormData()
			webView.clearHistory()
			webView.clearSslPreferences()
			webView.clearMatches()
			val cookieManager = CookieManager.getInstance()

			// Cookie removal completes asynchronously; finish() below does not wait for it.
			cookieManager.removeAllCookies(null)
			WebStorage.getInstance().deleteAllData()

			finish()
		} catch (e: Exception) {
			e.printStackTrace()
			finish()
		}
	}

	/**
	 * Saves the payment status to shared preferences.
	 *
	 * @param status The payment status to save.
	 */
	fun savePaymentStatus(status: String) {
		(preferences.sharedPreferences as SharedPreferences).edit().putString("PAYMENT_STATUS", status).apply()
	}

	/**
	 * Called when the activity is starting.
	 * Initializes the WebView and loads the payment URL.
	 *
	 * @param savedInstanceState If the activity is being re-initialized after previously being shut down then this Bundle contains the data it most recently supplied.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_payment_web_view)

		val backButton = requireViewById<RelativeLayout>(R.id.back_button)
		backButton.setOnClickListener { savePaymentStatus("PAYMENT_BACK"); clearWebData() }
		val closeButton = requireViewById<RelativeLayout>(R.id.close_button)
		closeButton.setOnClickListener { savePaymentStatus("PAYMENT_CLOSE"); clearWebData() }

		val paymentUrl: String? = intent.getStringExtra("PAYMENT_URL")

		if (paymentUrl != null) {
			webView = requireViewById(R.id.webView)
			webView.settings.javaScriptEnabled = true
			webView.settings.domStorageEnabled = true
			// MIXED_CONTENT_NEVER_ALLOW stops a secure page from loading resources over plain
			// HTTP.
			webView.settings.mixedContentMode = DEFAULT_FLAG

			webView.webViewClient = PaymentWebViewClient(this)
			webView.webChromeClient = WebChromeClient()

			webView.loadUrl(paymentUrl)
		} else {
			// The status is written under PAYMENT_STATUS with apply(), which stores it in the
			// background. The activity then closes without ever creating the WebView.
			savePaymentStatus("PAYMENT_NO_URL")
			finish()
		}
	}

	companion object {
		val DEFAULT_FLAG = WebSettings.MIXED_CONTENT_NEVER_ALLOW
	}
}
