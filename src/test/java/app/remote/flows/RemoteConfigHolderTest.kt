/*
 * Robolectric tests of RemoteConfigHolder's shared state. The @Before hook clears the held config
 * so each test starts with none. One test checks that a fetch hands onSuccess the same model the
 * holder then exposes, with every screen and validation flag on and three identification attempts.
 * The other checks that RemoteConfigFetcher's onError is passed on only until a config is held.
 */
package app.remote.flows

import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.RemoteConfigModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigHolderTest {

    @Before
    fun noConfigYet() {
        // The holder is shared across tests; a config left from an earlier test would hide the
        // error the second test expects to be reported.
        RemoteConfigHolder.config = null
    }

    @Test
    fun fetchedDefaultsSwitchTheScreensOn() {
        var failures = 0
        var fetched: RemoteConfigModel? = null
        RemoteConfigHolder.fetchConfig(onFailure = { failures++ }, onSuccess = { fetched = it })

        // The `!!` relies on onSuccess having run before fetchConfig returns; a callback delivered
        // later would leave fetched null and throw here.
        val config = fetched!!
        assertSame(config, RemoteConfigHolder.remoteConfig)
        assertEquals(0, failures)
        assertTrue(config.home.requestCertificate && config.home.certificatesList && config.menu.alerts)
        assertTrue(config.validationType.videocall && config.validationType.dnie && config.rausFlowEnabled)
        assertEquals(3, config.ratingOnVideoid.maxIdentificationAttempts)
    }

    @Test
    fun updateErrorsAreReportedOnlyWhileNoConfigIsHeld() {
        var errors = 0
        val fetcher = RemoteConfigFetcher(onError = { errors++ }, onSuccess = {})
        fetcher.onError(FirebaseRemoteConfigException("offline"))
        assertEquals(1, errors)

        // Once this fetch stores a config, the same offline error is swallowed, so the count stays
        // at 1.
        RemoteConfigHolder.fetchConfig(onFailure = {}, onSuccess = {})
        fetcher.onError(FirebaseRemoteConfigException("offline"))
        assertEquals(1, errors)
    }
}
