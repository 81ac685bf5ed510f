package app.dnie

import android.nfc.Tag
import androidx.core.content.edit
import app.certstore.AlertStore
import app.logging.Log2
import app.navigation.AppScreen
import app.ui.error.ErrorType
import app.utils.observe
import com.google.gson.Gson
import dnie.auth.DnieAuthRepositoryImpl
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel

/**
 * Reads the card with the CAN from navigation params, saves the result as JSON under
 * "dnieDataKey", then opens the viewer. Errors clear the searching flag and are handled as VIEWER
 * errors.
 */
internal suspend fun DnieViewModel.readDnieData(tag: Tag) {
    val userData = navigatorManager.params
    val dnieRepo = resources as DnieAuthRepositoryImpl
    dnieRepo.readDniForViewerCoroutine(userData.can, tag).observe(
        onNext = { dnieData ->
            val securePrefs = analytics as AlertStore
            try {
                // A failed save is only recorded, so the viewer still opens with the data just
                // read.
                securePrefs.encryptedPrefs.edit {
                    putString("dnieDataKey", Gson().toJson(dnieData))
                }
            } catch (e: Throwable) {
                securePrefs.crashlyticsManager.log(
                    listOf("METHOD" to "On save DNIe DATA!", "ERROR" to e.javaClass.name),
                    "saveDnieData() Error",
                    null,
                )
            }
            reportError.value = dnieData
            isSearching = false
            resetState()
            navigatorManager.navigate(AppScreen.DorraRexFlow.DorraRexScreen.INSTANCE)
        },
        onError = {
            Log2.instance.log("Error reading DNIe:\n$it")
            isSearching = false
            handleError(it, ErrorType.VIEWER)
        }
    )
}
