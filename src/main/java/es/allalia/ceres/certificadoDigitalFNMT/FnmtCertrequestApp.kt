/*
 * Application entry that routes its base context through the locale wrap() and calls wrap() again
 * on configuration changes. On creation it initializes Firebase, attaches a LogRecordHandler to
 * the shared "es.gob.jmulticard" Logger and plants the injected tree alongside a debug tree in
 * Timber.
 */
package es.allalia.ceres.certificadoDigitalFNMT

import android.content.Context
import android.content.res.Configuration
import app.injection.CertApplicationBase
import com.google.firebase.FirebaseApp
import locale.wrap
import app.logging.LogRecordHandler
import app.logging.ReportingTree
import timber.log.Timber
import java.util.logging.Logger
import javax.inject.Inject

class FnmtCertrequestApp: CertApplicationBase() {

    /**
     * Read in onCreate after super.onCreate(); if it has not been injected by then, the lateinit
     * access throws.
     */
    @Inject
    lateinit var loggerTree: ReportingTree

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base?.wrap())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        wrap()
    }

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        logger.addHandler(LogRecordHandler())
        Timber.plant(loggerTree, Timber.DebugTree())

        Timber.i("App initiated")
    }

    companion object {
        val logger: Logger = Logger.getLogger("es.gob.jmulticard")
    }
}
