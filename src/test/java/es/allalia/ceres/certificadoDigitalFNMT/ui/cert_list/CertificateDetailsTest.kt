package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.injection.ServiceComponent
import app.navigation.AppScreen
import es.allalia.ceres.certificadoDigitalFNMT.FnmtCertrequestApp
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer
import start.Screens

/** Job 14 from the certificates list: a stored request's detail offers the action of its status. */
@RunWith(RobolectricTestRunner::class)
class CertificateDetailsTest {
    @Test
    fun aRequestWaitingForValidationOffersItsDeletion() = runBlocking<Unit> {
        StandInServer().start().use {
            val app = ApplicationProvider.getApplicationContext<FnmtCertrequestApp>()
            val manager = app.getSystemService(ConnectivityManager::class.java)!!
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
            (app.generatedComponent() as ServiceComponent).provideCertRequestSource().saveCertRequest(CertificateRequest(id = 7, dni = "12345678Z",
                lastName = "GARCIA", email = "ana@mail.example", associatedEmail = true, address = "", city = "", province = "", country = "",
                postalCode = "", phoneNumber = "", algorithm = "RSA", validSince = "", validUntil = "", requestStatus = "PENDING_VALIDATION")).first()

            val activity = Robolectric.buildActivity(CertificatesListActivity::class.java).setup().get()
            val screen = Screens(activity)
            activity.navigatorManager.defaultParams.certId = 7
            activity.navigatorManager.navigate(AppScreen.CertificateFlow.CertificateDetailsScreen.INSTANCE)
            screen.settle()
            assertTrue(app.getString(R.string.cert_list_detail_view_delete_request_button) in screen.texts())
            // Every label and spoken description is filled: none shows a format placeholder.
            assertTrue(screen.texts().none { "%" in it })
        }
    }
}
