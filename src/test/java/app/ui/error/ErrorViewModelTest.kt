/*
 * Tests how ErrorViewModel turns failures into dialog states and how showDialog draws those states
 * over the screen's content.
 */
package app.ui.error

import androidx.compose.material.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import es.allalia.ceres.certificadoDigitalFNMT.R
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorViewModelTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun failuresMapToTheirDialogAndUnknownOnesToNone() {
        val vm = ErrorViewModel()
        var retried = false

        // A timeout maps to the host error, whose primary button runs onHostRetry and then clears
        // the error state.
        assertTrue(vm.applyError(SocketTimeoutException(), onHostRetry = { retried = true }))
        assertEquals(R.string.common_host_error_title, vm.getError()?.errorTitle)
        vm.getError()!!.errorPrimaryButtonCallback!!.invoke()
        assertTrue(retried)
        assertNull(vm.getError())

        // An HTTP 500 with an empty body maps to the generic error view title.
        val http = HttpException(Response.error<Any>(500, "".toResponseBody(null)))
        assertTrue(vm.applyError(http))
        assertEquals(R.string.common_error_view_title, vm.getError()?.errorTitle)

        // An unmapped exception returns false and also clears the error left by the HTTP case, so
        // nothing is shown.
        assertFalse(vm.applyError(IllegalStateException()))
        assertNull(vm.getError())
    }

    @Test
    fun anErrorStateShowsItsDialogOverTheContentAndItsButtonClosesIt() {
        val vm = ErrorViewModel()
        // showErrorView sets the generic error state, whose dialog is drawn while the content
        // stays in the tree; pressing "Aceptar" empties the state.
        vm.showErrorView()
        compose.setContent {
            showDialog(errorState = vm.getError()) { Text("content") }
        }
        compose.onNodeWithText("content").assertExists()
        compose.onNodeWithText("Se ha producido un error").assertExists()
        compose.onNodeWithText("Aceptar").performClick()
        assertNull(vm.getError())
    }
}
