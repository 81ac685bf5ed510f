/*
 * Builds the home screen: a modal bottom menu around HomeViewContent, all wrapped in showDialog,
 * which is driven by the import flag and the current error from AlertsState. Most control runs
 * through one-shot flags on the state object. Each LaunchedEffect is keyed on a flag, acts when
 * the flag turns on, and resets it, so each request is handled once. Menu clicks either navigate
 * through NavigationRouter, start activities directly, or call into the state object. The shared
 * NavigationRouter.defaultParams.isCertificate is always written just before filePicker is
 * invoked.
 */
package app.home

import android.content.Context
import android.content.Intent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import app.analytics.trackScreen
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.alerts.AlertsActivity
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.CertificatesListActivity
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.OnLifecycleEvent
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie_viewer.DorraRexActivity
import kotlinx.coroutines.launch
import app.menu.Screen
import app.onboarding.NavigationRouter
import app.navigation.AppScreen
import app.home.ui.ModalBottomMenu
import app.home.alert.AlertsState

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeView(
    viewModel: AlertsState,
    navigatorManager: NavigationRouter,
    filePicker: () -> Unit,
    onClose: () -> Unit,
    onLogsShare: (String) -> Unit,
    origin: NavigationOrigin
) {

    trackScreen(origin, "HomeView")

    // The sheet starts hidden, and the close-request effect below compares its current value
    // against Hidden to decide what to close first.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Screen height in dp, converted to Float, is passed to HomeViewContent as the maximum height
    // available.
    val maxHeight = configuration.screenHeightDp.toFloat()

    /* ═══════════════════════════════════════════════════════════
     * EFECTOS / LÓGICA DE CONTROL
     * ═══════════════════════════════════════════════════════════ */

    LaunchedEffect(viewModel.getHomeConfig()) {
        // The null check runs again inside the effect, so a key change to a non-null config does
        // not trigger a reload.
        if (viewModel.getHomeConfig() == null) {
            viewModel.loadRemoteConfig()
        }
    }

    // If the config stays null, the effect above is never relaunched because its key does not
    // change. Checking again on every resume retries the load each time the user comes back.
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            if (viewModel.getHomeConfig() == null) {
                viewModel.loadRemoteConfig()
            }
        }
    }

    LaunchedEffect(viewModel.getAlert()) {
        // The alert is cleared right after AlertsActivity starts, so a recomposition or relaunch
        // with the same alert does not open the screen twice.
        viewModel.getAlert()?.let {
            startAlertsList(it, context)
            viewModel.setAlert(null)
        }
    }

    LaunchedEffect(viewModel.isMenuVisible()) {
        // A true flag is a close request. It is reset first, then handled in priority order. For
        // example, with the sheet open and an error present, the first request only hides the
        // sheet, the second clears the error, and the third calls onClose.
        if (viewModel.isMenuVisible()) {
            viewModel.setMenuVisible(false)

            // Cierra la hoja si está abierta; si no, descarta el error o cierra la vista
            when {
                sheetState.currentValue != ModalBottomSheetValue.Hidden -> {
                    // hide() is a suspend animation, so it runs in the remembered composition
                    // scope rather than in this effect's own coroutine.
                    coroutineScope.launch { sheetState.hide() }
                }

                viewModel.getError() != null -> {
                    viewModel.setError(null)
                }

                else -> {
                    onClose()
                }
            }
        }
    }

    LaunchedEffect(viewModel.isInitialLoading()) {
        if (viewModel.isInitialLoading()) {
            // The flag is cleared before checkRestoreDb, so the restore check runs once per
            // initial load.
            viewModel.dismissInitialLoading()
            viewModel.checkRestoreDb(context)
        }
    }

    LaunchedEffect(viewModel.getHasImportedCertificates()) {
        if (viewModel.getHasImportedCertificates()) {
            viewModel.setHasImportedCertificates(false)
            // This path marks the pick as not a certificate, unlike the restore and CERT_IMPORT
            // paths, which set the flag to true before opening the same picker.
            NavigationRouter.defaultParams.isCertificate = false
            filePicker()
        }
    }

    LaunchedEffect(viewModel.isRestoreDialogVisible()) {
        if (viewModel.isRestoreDialogVisible()) {
            viewModel.setRestoreDialogVisible(false)
            NavigationRouter.defaultParams.isCertificate = true
            filePicker()
        }
    }

    // While isImporting is true or an error is set, showDialog receives that state; the menu and
    // content are passed as its trailing lambda.
    showDialog(
        visible = viewModel.isImporting(),
        errorState = viewModel.getError()
    ) {
        /* ═══════════════════════════════════════════════════════════
         * UI
         * ═══════════════════════════════════════════════════════════ */

        ModalBottomMenu(
            model = viewModel.getMenuConfig(),
            coroutineScope = coroutineScope,
            drawerState = sheetState,
            title = viewModel.getVersionName(context),
            onClick = { screen ->
                when (screen) {
                    Screen.CITIZEN_FOLDER -> navigatorManager.navigate(AppScreen.MainScreen.EvveLioScreen.INSTANCE)
                    Screen.CERT_IMPORT -> {
                        NavigationRouter.defaultParams.isCertificate = true
                        filePicker()
                    }
                    Screen.DOCS_SIGN -> {
                        // This branch does not navigate; it only asks the state object to load
                        // imported certificates.
                        viewModel.loadImportedCertificates()
                    }
                    Screen.ALERTS -> {
                        val intent = Intent(context, AlertsActivity::class.java)
                        context.startActivity(intent)
                    }
                    Screen.FAQS -> navigatorManager.navigate(AppScreen.MainScreen.FaqsScreen.INSTANCE)
                    Screen.TECH_SERVICE -> navigatorManager.navigate(AppScreen.MainScreen.SupportScreen.INSTANCE)
                    Screen.LANGUAGES -> navigatorManager.navigate(AppScreen.MainScreen.LanguageScreen.INSTANCE)
                    Screen.ACCESSIBILITY -> {
                        // runCatching swallows any exception from startActivity, for example when
                        // no app can handle ACTION_VIEW for the link, so the tap does nothing
                        // instead of crashing.
                        kotlin.runCatching {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    "https://www.service.example/accessibility-app".toUri()
                                )
                            )
                        }
                    }
                    Screen.LOGS -> {
                        // Log generation can suspend, so it runs in the composition scope, and the
                        // resulting text is handed to onLogsShare.
                        coroutineScope.launch {
                            viewModel.generateLogsContent(onLogsShare)
                        }
                    }
                    Screen.DUMMY_LAUNCHER -> navigatorManager.navigate(AppScreen.MainScreen.DummyLauncherScreen.INSTANCE)
                    Screen.DNIE_VIEWER -> {
                        val intent = Intent(context, DorraRexActivity::class.java)
                        context.startActivity(intent)
                    }
                }
            }
        ) {
            HomeViewContent(maxHeight, configuration, coroutineScope, sheetState, viewModel, context)
        }
    }
}

/* ═══════════════════════════════════════════════════════════
 * Funciones auxiliares
 * ═══════════════════════════════════════════════════════════ */

private fun startAlertsList(alert: AlertResponseModel, context: Context) {
    // AlertsActivity receives the alert's title, message and version as string-keyed extras; the
    // receiving side must read these exact keys.
    val intent = Intent(context, AlertsActivity::class.java).apply {
        putExtra("alertTitle", alert.title)
        putExtra("alertMessage", alert.alertMessage)
        putExtra("alertVersion", alert.version)
    }
    context.startActivity(intent)
}

fun startCertificatesList(context: Context, showInstalled: Boolean) {
    val intent = Intent(context, CertificatesListActivity::class.java)
    // The Boolean extra tells CertificatesListActivity which set of certificates to show, under
    // the key "showInstalled".
    intent.putExtra("showInstalled", showInstalled)
    context.startActivity(intent)
}
