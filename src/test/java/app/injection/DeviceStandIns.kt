package app.injection

import app.database.crypto.AndroidKeyStoreStandIn
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Installs the test-side stand-ins for what Robolectric lacks of the device before the application
 * is created, as FnmtCertrequestApp's start already needs them (its log database key is kept in
 * the AndroidKeyStore). Found by Robolectric through META-INF/services.
 */
class DeviceStandIns : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        AndroidKeyStoreStandIn.install()
    }
}
