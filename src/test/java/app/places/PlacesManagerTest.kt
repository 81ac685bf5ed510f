package app.places

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.android.libraries.places.api.Places
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlacesManagerTest {

    /** Suggestions for the typed text, then the chosen one's address split into its parts. */
    @Test
    fun suggestsAndFetchesAddresses() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        Places.initialize(context, "key")
        val manager = PlacesManager(Places.createClient(context))
        var suggestions = emptyList<PlaceSuggestionVO>()
        // Each lookup is launched in the scope, so it runs once this test's coroutine yields.
        manager.searchPlaces("calle mayor madrid", this, { suggestions = it }, { throw it })
        yield()
        var address: PlaceAddressVO? = null
        var failure: Exception? = null
        manager.getPlace(suggestions.single().placeId, this, { address = it }, { failure = it })
        manager.getPlace("none", this, { address = it }, { failure = it })
        yield()

        assertEquals("Calle Mayor, 1, 28013 Madrid, España", suggestions.single().suggestion)
        assertEquals(listOf("Madrid", "Madrid", "28013", "España"), address!!.run { listOf(city, province, postalCode, country) })
        assertTrue(failure != null)
    }
}
