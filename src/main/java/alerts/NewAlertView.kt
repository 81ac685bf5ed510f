/*
 * Shows an alert as a full-screen dialog. The title and HTML message come from
 * `NavigationRouter.defaultParams`, with a close bar at the top and a button section drawn over
 * the bottom of the content. A saveable boolean holds the "do not show again" checkbox state.
 * Pressing continue hands that value and the router to `viewModel.onContinue` and then calls
 * `continueClick`. The close and back actions of the bar do not go through the view model.
 */
package alerts

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.dialog.FnmtButton
import app.ui.dialog.HtmlText
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin
import app.onboarding.NavigationRouter
import app.navigation.AppScreen
import app.analytics.trackScreen
import app.ui.theme.labelTextStyle
import app.ui.theme.titleTextStyle
import ui.alert.CloseBar
import ui.alert2.AlertViewModel
import app.ui.button.ButtonStyle
import es.allalia.ceres.certificadoDigitalFNMT.R

@Composable
fun NewAlertScreen(
    viewModel: AlertViewModel,
    navigatorManager: NavigationRouter,
    continueClick: () -> Unit,
    origin: NavigationOrigin,
) {
    // This call sits in the composable body, so it runs on each recomposition of this screen, with
    // the fixed name and the given origin.
    trackScreen(origin, "NewAlertView")

    // Holds the checkbox state and starts unticked. It is saveable, so a rotation, which also
    // changes the layout below, does not reset the user's choice.
    val showDismissible = rememberSaveable {
        mutableStateOf(false)
    }

    val context = LocalContext.current

    showDialog {
        // The Box lets the button column be drawn on top of the content column and anchored to its
        // bottom edge with `align(BottomCenter)`, instead of being placed after it.
        Box {
            Column(modifier = Modifier
                .fillMaxSize()
            ) {
                // Closing calls `continueClick` directly and skips `viewModel.onContinue`. On this
                // path the checkbox value is never passed on. Back pops this screen's route from
                // the router instead.
                CloseBar(
                    onCloseClick = continueClick,
                    onBackPressed = { navigatorManager.popBackStack(AppScreen.AlertFlow.NewAlertScreen.INSTANCE) },
                    navigatorManager = navigatorManager
                )

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = dimensionResource(id = R.dimen.fnmt_margin_32),
                            top = 0.dp,
                            end = dimensionResource(id = R.dimen.fnmt_margin_32),
                            bottom = 0.dp
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Reading `LocalConfiguration` ties this block to configuration changes, so
                    // the icon row appears or disappears when the device rotates.
                    val config = LocalConfiguration.current
                    val orientation  = config.orientation

                    // Only portrait shows the leading spacer and icon row. In landscape the title
                    // starts a single 16 margin below the close bar.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                        Row {
                            Image(
                                painter = painterResource(id = R.drawable.ic_fnmt_icon_black),
                                contentDescription = null,
                                modifier = Modifier.size(dimensionResource(id = R.dimen.app_header_icon_size))
                            )

                            // The weighted spacer takes all leftover row width, which keeps the
                            // icon at the start edge.
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))

                    // Title
                    val titleParsed = NavigationRouter.defaultParams.alertTitle ?: ""
                    // A null `alertTitle` falls back to an empty string. The Text is still laid
                    // out, so the 24 gap below it is kept.
                    Text(
                        text = titleParsed,
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.fnmt_dark),
                        textAlign = TextAlign.Start,
                        style = titleTextStyle(context)
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))

                    // Message body
                    val messageParsed = NavigationRouter.defaultParams.alertMessage ?: ""
                    // The message is rendered as HTML. A null `alertMessage` falls back to an
                    // empty string, the same as the title.
                    HtmlText(Modifier.fillMaxWidth(),messageParsed)

                    // This fixed gap after the message exists because the button section is drawn
                    // over the bottom of this column rather than below it.
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_96)))

                    // The weighted spacer takes up whatever height the column has left after its
                    // content.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }

            // Continue button section
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = R.dimen.fnmt_margin_32))
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))

                // Checkbox for "Do not show again"
                if (NavigationRouter.defaultParams.notShowAlertEnabled) {
                    // The checkbox row is shown only when `notShowAlertEnabled` is set. If it is
                    // not, `showDismissible` stays false, and `onContinue` always receives false.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Checkbox(
                            checked = showDismissible.value,
                            onCheckedChange = { newState ->
                                showDismissible.value = newState
                            },
                            enabled = true,
                            colors = CheckboxDefaults.colors(
                                checkedColor = colorResource(id = R.color.fnmt_primary),
                                uncheckedColor = colorResource(id = R.color.fnmt_primary)
                            )
                        )
                        // Only the Checkbox toggles the state; tapping this label does nothing.
                        // The 14 top padding lines the label up with the checkbox.
                        Text(
                            text = stringResource(id = R.string.alerts_new_alert_do_not_show_again_checkbox),
                            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.fnmt_margin_14)),
                            color = colorResource(id = R.color.fnmt_dark),
                            style = labelTextStyle(LocalContext.current)
                        )
                    }

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                }

                // The click first reports the choice through `onContinue` and then runs
                // `continueClick`. The view model therefore acts before the caller's continuation.
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        viewModel.onContinue(navigatorManager, showDismissible.value)
                        continueClick.invoke()
                    },
                    style = ButtonStyle.PRIMARY,
                    text = stringResource(R.string.alerts_new_alert_continue_button)
                )
            }
        }
    }
}
