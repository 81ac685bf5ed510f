/*
 * Shows a blocking screen chosen from the "insecureAppType" intent extra, matched by name against
 * AppStatus. An unrecognised name falls back to OUT_OF_SERVICE, while a missing extra leaves the
 * content empty. Each screen gets the default navigation origin and callbacks that either close
 * the task with finishAffinity or move on to HomeActivity.
 */
package es.allalia.ceres.certificadoDigitalFNMT

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.ui.connectivity.showForcedUpdate
import app.ui.connectivity.ModifiedAppOsScreen
import app.ui.connectivity.NewUpdateScreen
import app.ui.connectivity.NoBiometryScreen
import app.ui.connectivity.NoInternetContent
import app.injection.InjectableActivity
import app.ui.error.NavigationOrigin
import app.status.AppStatus
import es.allalia.ceres.certificadoDigitalFNMT.ui.home.HomeActivity

class InsecureAppActivity : InjectableActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val insecureAppType = intent.getStringExtra("insecureAppType")

        setContent {
            val context = LocalContext.current
            // With no extra, the let block is skipped and setContent composes nothing; for example
            // "NO_INTERNET" maps to AppStatus.NO_INTERNET, while "XYZ" maps to OUT_OF_SERVICE.
            insecureAppType?.let { rawType ->
                val insecureAppTypeEnum = AppStatus.values()
                    .find { it.name == rawType } ?: AppStatus.OUT_OF_SERVICE
                val navigationType = NavigationOrigin.Default

                when (insecureAppTypeEnum) {
                    // remember(this) keys each callback to this activity, so recomposition reuses
                    // the same lambda instead of building a new one.
                    AppStatus.ROOT_OS_APP -> ModifiedAppOsScreen(
                        close = remember(this) { { finishAffinity() } },
                        origin = navigationType
                    )
                    AppStatus.NO_BIOMETRY -> NoBiometryScreen(
                        setBiometryClick = SetNewPasswordAction(this, context),
                        origin = navigationType
                    )
                    AppStatus.OUT_OF_SERVICE -> NewUpdateScreen(
                        close = remember(this) { { finishAffinity() } },
                        goHome = remember(this) { { startActivity<HomeActivity>() } },
                        origin = navigationType,
                    )
                    // Unlike the other branches, this starts HomeActivity from the composition
                    // context and finishes only this activity rather than the whole task.
                    AppStatus.NEW_UPDATE -> showForcedUpdate(
                        updateApp = {
                            context.startActivity<HomeActivity>()
                            finish()
                        },
                        origin = navigationType,
                    )
                    AppStatus.NO_INTERNET -> NoInternetContent(
                        close = remember(this) { { finishAffinity() } },
                        retry = remember(this) { GoHomeAction(this) },
                        origin = navigationType,
                    )
                }
            }
        }
    }

    companion object {
        const val defaultType = 0
    }
}
