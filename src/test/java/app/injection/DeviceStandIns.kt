package app.injection

import app.database.crypto.AndroidKeyStoreStandIn
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.ImportedCertificatesDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.LogRecordDatabase
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import timber.log.Timber

/**
 * Runs before Robolectric creates the application of each test. It installs the test-side
 * stand-ins for what Robolectric lacks of the device, as FnmtCertrequestApp's start already needs
 * them (its log database key is kept in the AndroidKeyStore), and lets each test start like a new
 * process: no database instance or logging tree is left over from an earlier test. Found by
 * Robolectric through META-INF/services.
 */
class DeviceStandIns : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        AndroidKeyStoreStandIn.install()
        CertRequestDatabase.instance = null
        ImportedCertificatesDatabase.instance = null
        LogRecordDatabase.instance = null
        Timber.uprootAll()
    }
}
