/*
 * Picks the alerts UI's start screen from the launching intent's extras. When both a message and a
 * version are present, it fills the injected router's shared default parameters and opens the
 * new-alert screen; otherwise it clears those fields and opens the alerts list. The view model and
 * router then go to AlertsApp.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.alerts

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import feature.HiltAlertsActivity
import composables.AlertsApp
import dagger.hilt.android.AndroidEntryPoint
import es.allalia.ceres.certificadoDigitalFNMT.ui.alerts.viewmodel.AlertsViewModel
import javax.inject.Inject
import app.onboarding.NavigationRouter

@AndroidEntryPoint
class AlertsActivity : HiltAlertsActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var navigatorManager: NavigationRouter

    private val viewModel: AlertsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val alertTitle = intent.extras?.getString("alertTitle")
        val alertMessage = intent.extras?.getString("alertMessage")
        val alertVersion = intent.extras?.getString("alertVersion")

        // The title may still be null on this branch, because only the message and the version
        // decide it.
        val startDestination = if (alertMessage != null && alertVersion != null) {
            navigatorManager.defaultParams.apply {
                this.alertMessage = alertMessage
                this.alertVersion = alertVersion
                this.alertTitle = alertTitle
                this.notShowAlertEnabled = true
            }
            "newAlert"
        } else {
            navigatorManager.defaultParams.apply {
                this.alertMessage = null
                this.alertVersion = null
                this.alertTitle = null
            }
            "alertsList"
        }

        // The parameters are written before setContent, so the navigator handed to AlertsApp
        // already carries them.
        setContent {
            AlertsApp(
                alertViewModel = viewModel,
                startDestination = startDestination,
                onFinish = { finish() },
                getDataById = {
                    val index = DEFAULT_VALUE
                },
                navigator = navigatorManager
            )
        }
    }
}
