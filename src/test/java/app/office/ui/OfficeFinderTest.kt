package app.office.ui

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.certstore.OfficeReaderRepositoryImpl
import app.onboarding.NavigationRouter
import app.places.PlacesManager
import app.ui.error.NavigationOrigin
import app.utils.CertRequestManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaMapViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The office finder from its map screen, over the offices file the app ships and the
 * Places stand-in. The route's wrapper asks the app's graph for the view model, which is not built
 * yet, so the test hands the screen one made of the app's own classes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OfficeFinderTest {
    @get:Rule
    val compose = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var viewModel: TalroNiaMapViewModel

    @Before
    fun setUp() {
        val places = Places.createClient(context)
        places.clear()
        places.add(
            Place(
                "sol", "Puerta del Sol", "Puerta del Sol, Madrid", LatLng(40.4169, -3.7035),
                AddressComponents(listOf(AddressComponent("Madrid", listOf("locality")), AddressComponent("28013", listOf("postal_code"))))
            )
        )
        viewModel = TalroNiaMapViewModel(OfficeReaderRepositoryImpl(context), PlacesManager(places), CertRequestManager())
        compose.setContent {
            TalroNiaMapView(viewModel, {}, NavigationRouter(), origin = NavigationOrigin.Onboarding)
        }
    }

    /**
     * Replaces the text of the only node that has a set-text action. It then moves the main
     * looper's clock 500 ms ahead, so delayed work queued by the edit runs before Compose settles.
     */
    private fun type(text: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.waitForIdle()
    }

    @Test
    fun officesAreClusteredOnTheMapAndAnOfficeOpensItsSheet() {
        // The office without coordinates is dropped; the two Madrid offices share a cluster.
        assertEquals(4, viewModel.offices.value.size)
        // A marker labelled 2 is the cluster holding both Madrid offices.
        compose.onNodeWithText("2").assertExists()
        compose.onNodeWithText("Oficina de registro Barcelona").performClick()
        compose.waitForIdle()
        // Tapping the Barcelona marker selects the office whose id is 3, and its sheet shows the
        // opening hours.
        assertEquals("3", viewModel.selectedOffice.value?.office?.id)
        compose.onNodeWithText("Lunes a viernes, 8:30 a 14:30").assertExists()
    }

    @Test
    fun aPlaceSearchMovesTheMapAndASearchWithoutMatchOffersNothing() {
        // A query with no match leaves the results list empty and sets no place.
        type("Zzzz")
        assertEquals(emptyList<Any>(), viewModel.searchResults.value)
        assertNull(viewModel.placeLiveData.value)

        type("Sol")
        // A result's text is the place name, then its address, joined by a comma: "Puerta del Sol"
        // plus "Puerta del Sol, Madrid".
        compose.onNodeWithText("Puerta del Sol, Puerta del Sol, Madrid").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
        // The city comes from the place's locality address component. The postal code component is
        // not asserted.
        assertEquals("Madrid", viewModel.placeLiveData.value?.city)
        // Closer in, the two Madrid offices stand apart.
        compose.onNodeWithText("Oficina de registro Madrid Centro").assertExists()
        compose.onNodeWithText("Oficina de registro Madrid Alcalá").assertExists()
    }
}
