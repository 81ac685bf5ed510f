/*
 * Launch screen that shows cached Compose content, then on each resume waits one second and runs
 * PiracyCheckRunner with the intent's data URI as text. The runner either routes to
 * InsecureAppActivity through continueToInsecureApp or reports through the listeners it
 * configures. It also stores its PiracyChecker in the piracyChecker field, which onDestroy later
 * clears. startHomeActivity opens HomeActivity, carrying the URL as a DEEPLINK extra only when it
 * is non-null.
 */
package es.allalia.ceres.certificadoDigitalFNMT

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import androidx.lifecycle.coroutineScope
import androidx.activity.compose.setContent
import app.injection.ComposableHolder
import app.injection.InjectableComponentActivity
import network.ConnectionUtils
import app.onboarding.NavigationRouter
import app.remote.flows.RemoteConfigHolder
import app.status.AppStatus
import app.ui.error.ErrorLogger
import es.allalia.ceres.certificadoDigitalFNMT.piracy_checker.PiracyChecker
import es.allalia.ceres.certificadoDigitalFNMT.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : InjectableComponentActivity() {
    lateinit var crashlyticsManager: ErrorLogger
    lateinit var connectionUtils: ConnectionUtils
    lateinit var piracyChecker: PiracyChecker
    lateinit var settingsStore: RemoteConfigHolder
    lateinit var userSession: NavigationRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before content is set, so this call has to come before
        // setContent.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContent(content = ComposableHolder.cachedContent)
    }

    /**
     * Passes the status as its enum name under insecureAppType, fades across, and finishes this
     * activity so back does not return here. Any failure is printed and logged with the status
     * instead of crashing.
     */
    fun continueToInsecureApp(appStatus: AppStatus) {
        try {
            Intent(this, InsecureAppActivity::class.java).apply {
                this.putExtra("insecureAppType", appStatus.name)
                startActivity(this)
            }
            val animFade = android.R.anim.fade_in
            val animFade2 = android.R.anim.fade_out
            overridePendingTransition(animFade, animFade2)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            crashlyticsManager.log(
                listOf(
                    "InsecureAppType" to appStatus
                ),
                "Failed continueToInsecureApp",
                null
            )
        }
    }

    override fun onDestroy() {
        // The guard is needed because the checker is only assigned once PiracyCheckRunner.run
        // reaches it. Nulling its context makes later signature and installer checks on that
        // checker return false.
        if (this::piracyChecker.isInitialized) {
            piracyChecker.context = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val url = intent.data?.toString()
        // lifecycle.coroutineScope cancels this job when the activity is destroyed, so a check
        // still waiting out the one-second delay never starts.
        lifecycle.coroutineScope.launch {
            delay(1_000)
            withContext(Dispatchers.Main) {
                PiracyCheckRunner(this@MainActivity, url).run()
            }
        }
    }

    companion object {
        @JvmStatic
        fun startHomeActivity(activity: MainActivity, url: String?, context: Context) {
            Intent(context, HomeActivity::class.java).apply {
                url?.let {
                    putExtra("DEEPLINK", url)
                }
                context.startActivity(this)
            }
            activity.overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            activity.finish()
        }
    }
}
