/*
 * Builds a scrollable screen with a title, two body paragraphs, a logo and a primary button, and
 * opens an external app from that button. The whole layout is passed as content to showDialog
 * together with the error state read from the ErrorViewModel. The same view model goes into the
 * button's OpenCarpetaLambda, so launchCarpetaApp can report a failed store launch through it. A
 * failed launch registers MarketFallbackLambda as the retry action, which clears the error and
 * calls launchCarpetaApp again, so each retry repeats the installed-app check before trying the
 * store.
 */
package app.evvelio

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics.trackScreen
import app.onboarding.NavigationRouter
import app.ui.dialog.FnmtButton
import app.ui.error.showDialog
import app.ui.error.ErrorViewModel
import app.ui.error.NavigationOrigin
import app.ui.button.ButtonStyle
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.BackButton

@Composable
fun EvveLioView(
    viewModel: ErrorViewModel = viewModel(),
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin
) {
    // Reports the screen under the name "EvveLioView" together with whatever origin the caller
    // passed in.
    trackScreen(origin, "EvveLioView")
    // The error is read from the view model here, so showDialog receives whatever getError()
    // returns during this composition.
    showDialog(errorState = viewModel.getError()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The context is taken once and shared by the text styles and by OpenCarpetaLambda,
            // which later uses it to start activities.
            val context = LocalContext.current
            // The painter is loaded before layout so that its intrinsic size can feed logoRatio
            // and the same instance can be drawn by the Image further down.
            val logo = painterResource(R.drawable.ic_citizen_folder_logo)
            // Keeps the logo's own proportions when it is scaled to the configured width
            val logoRatio = logo.intrinsicSize.width / logo.intrinsicSize.height
            // The back button does not pop anything itself: NavigatorLaunchLambda navigates to the
            // home screen.
            BackButton(onBackPressed = NavigatorLaunchLambda(navigatorManager))
            // The inner column holds all scrolling content, with the 32 margin on both sides and
            // no top or bottom padding; the back button above stays outside the scrolling area.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = dimensionResource(R.dimen.fnmt_margin_32),
                        top = 0.dp,
                        end = dimensionResource(R.dimen.fnmt_margin_32),
                        bottom = 0.dp
                    )
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The fixed spacers use margin resources of 24 or 32 to separate title,
                // paragraphs, logo and button.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))
                Text(
                    text = stringResource(R.string.citizen_folder_main_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = titleTextStyle(context)
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                Text(
                    text = stringResource(R.string.citizen_folder_main_body1),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(context)
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))
                Text(
                    text = stringResource(R.string.citizen_folder_main_body2),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(context)
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                // This weighted spacer pairs with the one after the logo. Both use weight 1f, so
                // any height they are given is split evenly above and below the logo, while the
                // fixed spacer before each one keeps a minimum gap.
                Spacer(modifier = Modifier.weight(1f))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The width comes from the logo width dimension, and the height is that width
                    // divided by logoRatio. For example, a 200 by 100 intrinsic image gives a
                    // ratio of 2.0, so a 120 dp width yields a 60 dp height. With a null content
                    // description the image is treated as decorative.
                    Image(
                        painter = logo,
                        contentDescription = null,
                        modifier = Modifier
                            .width(dimensionResource(R.dimen.citizen_folder_logo_width))
                            .aspectRatio(logoRatio)
                            .align(Alignment.CenterHorizontally)
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                Spacer(modifier = Modifier.weight(1f))
                // The label is resolved here because stringResource can only be called during
                // composition.
                val openButtonText = stringResource(R.string.citizen_folder_main_open_button)
                // A click runs OpenCarpetaLambda, which calls launchCarpetaApp with the context
                // and view model captured above.
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = OpenCarpetaLambda(context, viewModel),
                    style = ButtonStyle.PRIMARY,
                    text = openButtonText
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            }
        }
    }
}

// Opens the Carpeta app, or its store page when it is not installed
fun launchCarpetaApp(context: Context, snackbarHostState: ErrorViewModel) {
    val packageManager: PackageManager = context.packageManager
    // The result is null when the package manager offers no launch activity for that package name,
    // and that null is what selects the store branch.
    val launchIntentForPackage: Intent? = packageManager.getLaunchIntentForPackage("es.gob.carpeta")
    if (launchIntentForPackage != null) {
        context.startActivity(launchIntentForPackage)
    } else {
        try {
            // The store fallback is a VIEW intent on the market details URI for the same package
            // name.
            val intent = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=es.gob.carpeta"))
            intent.flags = 268435456
            context.startActivity(intent)
        } catch (e: Throwable) {
            // Any throwable from building or starting the store intent, such as no activity
            // handling the market URI, shows the error view. Its retry action reruns this whole
            // function.
            snackbarHostState.showErrorView(onRetry = MarketFallbackLambda(context, snackbarHostState))
        }
    }
}
