package es.allalia.ceres.certificadoDigitalFNMT

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.ui.connectivity.ForcedUpdateScreen
import app.ui.connectivity.ModifiedAppOsScreen
import app.ui.connectivity.NewUpdateScreen
import app.ui.connectivity.NoBiometryScreen
import app.ui.connectivity.NoInternetScreen
import app.injection.InjectableActivity
import app.ui.error.NavigationOrigin
import status.AppStatus

class InsecureAppActivity : InjectableActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val insecureAppType = intent.getStringExtra("insecureAppType")

        setContent {
            val context = LocalContext.current
            // With no "insecureAppType" extra the content stays empty.
            insecureAppType?.let { rawType ->
                val insecureAppTypeEnum = AppStatus.values()
                    .find { it.name == rawType } ?: AppStatus.OUT_OF_SERVICE
                val navigationType = NavigationOrigin.Default

                when (insecureAppTypeEnum) {
                    // finishAffinity closes every activity in this task, so the user cannot
                    // navigate back past this screen.
                    AppStatus.ROOT_OS_APP -> ModifiedAppOsScreen.show(
                        finishAppCallback = remember(this) { { finishAffinity() } },
                        previousScreen = navigationType
                    )
                    AppStatus.NO_BIOMETRY -> NoBiometryScreen.show(
                        goToActivationCallback = { context.startActivity<SetNewPasswordActivity>() },
                        previousScreen = navigationType
                    )
                    AppStatus.OUT_OF_SERVICE -> NewUpdateScreen.show(
                        finishAppCallback = remember(this) { { finishAffinity() } },
                        goHomeCallback = remember(this) { { startActivity<HomeActivity>() } },
                        previousScreen = navigationType,
                    )
                    AppStatus.NEW_UPDATE -> ForcedUpdateScreen.showForcedUpdate(
                        goHomeCallback = {
                            context.startActivity<HomeActivity>()
                            finish()
                        },
                        previousScreen = navigationType,
                    )
                    AppStatus.NO_INTERNET -> NoInternetScreen.show(
                        finishApp = remember(this) { { finishAffinity() } },
                        goHome = remember(this) { { startActivity<HomeActivity>() } },
                        previousScreen = navigationType,
                    )
                }
            }
        }
    }

    companion object {
        const val defaultType = 0
    }
}
