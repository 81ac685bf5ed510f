/*
 * Hosts the DNIe viewer flow: it picks the start route from stored DNIe data, shows
 * DorraRexNavHost and passes NFC tags to DnieViewModel. At creation the stored JSON is read from
 * encrypted preferences and parsed; with data the flow starts at "dorraRex", otherwise at
 * "dorraRexNoData". The nav host turns NFC foreground dispatch on and off through startStopNfc. A
 * dispatched tag arrives in onNewIntent, is stored in the router's default params and is then
 * announced to the view model.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.dnie_viewer

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.app.PendingIntent
import android.os.Build
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels

import dorrarex.HiltDorraRexActivity

import com.google.gson.Gson

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.DNIeDataModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel

import javax.inject.Inject

import app.logging.Log2

import app.navigation.AppScreen
import app.navigation.DorraRexNavHost

import nfc.NfcTagExtractor

import dorrarex.nodata.DorraRexNoDataViewModel

import app.repository.PreferencesProvider

import app.onboarding.NavigationRouter

import app.certstore.AlertStore

class DorraRexActivity : HiltDorraRexActivity() {
    private val dnieViewModel by viewModels<DnieViewModel>()
    private val noDataViewModel by viewModels<DorraRexNoDataViewModel>()
    @Inject
    lateinit var preferences: PreferencesProvider
    @Inject
    lateinit var navigatorManager: NavigationRouter
    /**
     * Set by the nav host's setScreen callback and read by onBackPressed; it stays null until the
     * first screen reports itself.
     */
    private var currentScreen: AppScreen? = null
    private var nfcAdapter: NfcAdapter? = null

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun onBackPressed() {
        currentScreen?.run {
            // On the main DorraRex screen, back closes the activity instead of popping navigation.
            if (this == AppScreen.DorraRexFlow.DorraRexScreen.INSTANCE) {
                finish()
            } else {
                super.onBackPressed()
            }
        } ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        // When NFC is off this only logs, and the flow still starts; a device with no adapter is
        // not reported.
        if(nfcAdapter != null && !nfcAdapter!!.isEnabled){
            val log = Log2.instance
            log.tag("JORDAN")
            log.log("=====> NFC disabled on this device. Turn on to proceed")
        }

        // The injected provider must be an AlertStore, or this cast throws.
        val preferencesProvider = preferences as AlertStore

        var dnieData: DNIeDataModel? = null
        try {
            val dnieDataStr = preferencesProvider.encryptedPrefs.getString("dnieDataKey", null)
            if(dnieDataStr != null) {
                dnieData = Gson().fromJson(dnieDataStr, DNIeDataModel::class.java)
            }
        } catch (t: Throwable) {
            preferencesProvider.crashlyticsManager.log(
                listOf(Pair("METHOD","On get DNIe DATA!")), "getDnieData() Error", null)
        }

        val startRoute: String
        if (dnieData != null) {
            startRoute = "dorraRex"
            dnieViewModel.reportError.value = dnieData
        } else {
            startRoute = "dorraRexNoData"
        }

        setContent {
            DorraRexNavHost(
                navigatorManager = navigatorManager,
                dnieViewModel = dnieViewModel,
                dorraRexNoDataViewModel = noDataViewModel,
                setScreen = {
                    currentScreen = it
                },
                startStopNfc = {
                    if(it){
                        setupNFCForegroundDispatch(this)
                    } else {
                        nfcAdapter?.disableForegroundDispatch(this)
                    }
                },
                initialRoute = startRoute,
                onClose = {
                    finish()
                }
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Foreground dispatch must be disabled before the activity leaves the foreground.
        nfcAdapter?.run { disableForegroundDispatch(this@DorraRexActivity) }
    }

    private fun setupNFCForegroundDispatch(activity: Activity) {
        // SINGLE_TOP lets the tag intent reach onNewIntent of this instance instead of starting a
        // new one. From Android 12 the PendingIntent must be mutable so the system can add the tag
        // extras.
        val intent = Intent(activity, activity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val pendingIntent = PendingIntent.getActivity(
            activity,
            REQUEST_CODE,
            intent,
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE
            } else {
                0
            }
        )
        // Null filters and tech lists send every discovered tag to this activity while it is in
        // the foreground.
        nfcAdapter?.enableForegroundDispatch(activity, pendingIntent, null, null)
    }

    override fun onNewIntent(intent: Intent) {
        val tag: Tag? = if (Build.VERSION.SDK_INT >= 33) {
            NfcTagExtractor.getTag(intent)
        } else {
            intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
        }
        if(tag != null) {
            // The tag is stored before onDnieDetected runs, so code reacting to it can read it
            // from navigatorManager.
            navigatorManager.defaultParams.nfcTag = tag
            dnieViewModel.onDnieDetected()
        }
        super.onNewIntent(intent)
    }
}
