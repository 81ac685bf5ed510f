/*
 * Renders the success screen that ends the certificate import flow: a full-size column holding a
 * top bar, then a padded content column with a title, two body paragraphs and a primary button at
 * the bottom. Screen orientation decides the layout. In landscape the top bar gets a navigation
 * icon, and in portrait an app icon and step indicator sit above the text instead. The same router
 * is handed to both TopBarLambda and FlowSteps. There are two exits: the close button calls
 * onContinue directly, and the button passes through OpenCertListAction.
 */
package app.eldaren

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.button.ButtonStyle
import app.analytics.trackScreen
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin
import app.ui.dialog.FnmtButton
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps
import app.navigation.AppScreen
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import ze.TopAppBar

/**
 * Pantalla final del flujo de importación de certificados, que indica al usuario que el proceso se completó correctamente.
 * Este composable muestra un aviso de éxito y una acción para ver los certificados.
 *
 * @param origin Origen de la navegación con el que se registra la pantalla.
 * @param onContinue Acción ejecutada al cerrar la pantalla o al pulsar el botón de ver certificados.
 * @param state Estado de navegación global que mantiene información contextual del flujo.
 */
@Composable
fun EldaRenSuccessContent(
    origin: NavigationOrigin,
    onContinue: () -> Unit,
    state: NavigationRouter,
) {
    // Reports the screen with the caller's origin and a fixed view name before any layout is
    // built.
    trackScreen(origin, "EldaRenSuccessView")
    Column(modifier = Modifier.fillMaxSize()) {
        val context = LocalContext.current
        val successPainter = painterResource(R.drawable.ic_request_success)
        val successImageWidth = successPainter.intrinsicSize.width
        val successImageHeight = successPainter.intrinsicSize.height
        // Reading the configuration ties this composable to it, so rotating the device recomposes
        // the screen and switches between the landscape and portrait branches below.
        val orientation = LocalConfiguration.current.orientation
        // En horizontal la barra superior muestra el icono de navegación
        val navigationIcon: (@Composable () -> Unit)? =
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                { TopBarLambda(state = state) }
            } else {
                // Portrait passes no navigation content to the top bar, because portrait shows the
                // header icon and step indicator instead. The checks are exact equality, so an
                // orientation that is neither landscape nor portrait gets neither the navigation
                // icon nor the header.
                null
            }
        // Closing leaves the screen through onContinue alone, without opening the certificate
        // list.
        TopAppBar(
            content = navigationIcon,
            onCloseClick = { onContinue() },
        )

        // Uses 32-margin side padding and no vertical padding, so the spacers below set all
        // vertical spacing.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = dimensionResource(R.dimen.fnmt_margin_32),
                    top = 0.dp,
                    end = dimensionResource(R.dimen.fnmt_margin_32),
                    bottom = 0.dp,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Only portrait shows the app icon and the step indicator, which keeps landscape
            // content shorter.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Row {
                    Image(
                        painter = painterResource(R.drawable.ic_fnmt_icon_black),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size)),
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Row {
                    // Receives the shared router and the success-screen route of the import flow.
                    FlowSteps(
                        navigatorManager = state,
                        route = AppScreen.CertificateImportFlow.CertificateImportSuccessScreen.INSTANCE
                    )
                    // The weighted spacer takes the rest of the row's width, so the step indicator
                    // stays at the start edge even though the column centres its children.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
            // All three texts fill the width and start-align, so they read left-aligned despite
            // the column's centred alignment.
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.cert_import_success_title),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.fnmt_dark),
                textAlign = TextAlign.Start,
                style = titleTextStyle(context),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.cert_import_success_subtitle),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.fnmt_dark),
                textAlign = TextAlign.Start,
                style = bodyTextStyle(context),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.cert_import_success_subtitle2),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.fnmt_dark),
                textAlign = TextAlign.Start,
                style = bodyTextStyle(context),
            )
            // A fixed gap that stays between the text and the button even when the weighted spacer
            // below gets no height.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))

            // Takes whatever height is left in the column, pushing the button to the bottom of the
            // screen. The column does not scroll, so if the text fills the height this spacer
            // shrinks to nothing.
            Spacer(modifier = Modifier.weight(1f))

            // Opens the list of installed certificates, then runs onContinue; it does not call
            // onContinue directly.
            FnmtButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = OpenCertListAction(context, onContinue),
                style = ButtonStyle.PRIMARY,
                text = androidx.compose.ui.res.stringResource(R.string.cert_import_success_view_certificates_button),
            )
            // Bottom margin that keeps the button off the lower screen edge.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
        }
    }
}
