/*
 * Opens CertificateImportActivity with a content URI naming a .p12 built in memory, then drives
 * the password step through Screens. An empty password shows the invalid-password error on the
 * screen itself; a wrong one is answered by a toast, and navigation stays on the
 * certificateImportPassword route.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.quavinor.waitUntil
import es.allalia.ceres.certificadoDigitalFNMT.R
import java.io.ByteArrayOutputStream
import java.security.KeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.Screens

/** The certificate import from its activity: the import starts by asking for the file's password; an empty or a wrong one is refused there. */
@RunWith(RobolectricTestRunner::class)
class CertificateImportActivityTest {
    @Test
    fun theImportAsksForThePasswordAndAWrongOneIsSaidThere() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val file = Uri.parse("content://picked/ana.p12")
        // An empty PKCS12 keystore stored under s3cret, so only that password opens it and wrong
        // is refused.
        val p12 = ByteArrayOutputStream().also { KeyStore.getInstance("PKCS12").apply { load(null) }.store(it, "s3cret".toCharArray()) }
        val activity = Robolectric.buildActivity(CertificateImportActivity::class.java,
            Intent(context, CertificateImportActivity::class.java).putExtra("certificateFilePath", file.toString())).setup().get()
        // The supplier gives a fresh stream on each open, so the file can be read more than once;
        // it is registered before any password is sent.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(file) { p12.toByteArray().inputStream() }
        val screen = Screens(activity)
        // The password step is shown first, before anything is submitted.
        assertTrue(context.getString(R.string.cert_import_req_pass_title) in screen.texts())
        // The step indicator shows the step and the total it is given.
        assertTrue("Paso 1 de 3" in screen.texts())

        screen.tap(context.getString(R.string.cert_import_req_pass_continue_button))
        assertTrue(context.getString(R.string.cert_import_req_pass_invalid_error) in screen.texts())
        screen.type("wrong")
        screen.tap(context.getString(R.string.cert_import_req_pass_continue_button))
        // The refusal does not arrive at once, so the screen is settled on each poll until some
        // toast exists.
        waitUntil { screen.settle(); ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.cert_import_invalid_pass_error), ShadowToast.getTextOfLatestToast())
        assertEquals("certificateImportPassword", activity.navigatorManager.certNavController!!.currentDestination!!.route)
    }
}
