/*
 * Shows the last step of the card-reading flow: a looping instructional video, three numbered
 * instructions and a button that starts the read, while reacting to view-model state. One
 * ExoPlayer is remembered per context, loaded once with the bundled asset and released when the
 * composable leaves composition. Scan results arrive as a flow collected in a single coroutine,
 * and only the SystemClock event moves on to the summary screen. Each error flag on the view model
 * (CAN, PIN, locked card, duplicate, read) drives its own LaunchedEffect that clears the flag
 * before navigating or restarting NFC. The isLoading state is shared by the close action and the
 * read-button action.
 */
package app.certificate.address

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.*
import androidx.compose.material.Text
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.*
import androidx.compose.runtime.mutableStateOf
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
import androidx.compose.ui.viewinterop.AndroidView
import android.content.res.Configuration
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.CertificatesListActivity
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.OnLifecycleEvent
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import app.analytics.logEvent
import app.analytics.trackScreen
import app.ui.button.ButtonStyle
import app.logging.Log2
import app.dnie.Clock
import app.onboarding.NavigationRouter
import app.navigation.AppScreen
import app.ui.theme.TextStyles
import app.ui.address.HeaderBar
import app.ui.dialog.FnmtButton
import app.ui.dialog.StepLabel
import app.analytics.AnalyticsEvent
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin

@Composable
fun DnieLastStepView(
    viewModel: DnieViewModel,
    navigatorManager: NavigationRouter,
    startStopNfc: (Boolean) -> Unit,
    onClose: () -> Unit,
    origin: NavigationOrigin
) {
    // This is called from the composable body, so it runs on every recomposition and not only when
    // the screen first appears.
    trackScreen(origin, "DnieLastStepView")
    val context = LocalContext.current

    // Keying on context means a new player is built only when the context itself changes; ordinary
    // recompositions reuse the same instance.
    val exoPlayer = remember(context) {
        ExoPlayer.Builder(context).build()
    }

    val videoUri = "file:///android_asset/dnie_video.mp4"
    // The URI is a constant, so this key never changes and the item is built only once.
    val mediaItem = remember(videoUri) { MediaItem.fromUri(videoUri) }

    var isLoading = remember { mutableStateOf(false) }

    // Everything is configured before prepare(). REPEAT_MODE_ONE loops the single clip, and
    // playWhenReady starts playback as soon as the player has buffered.
    LaunchedEffect(mediaItem) {
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.playWhenReady = true
        exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        exoPlayer.prepare()
    }

    // The Unit key means disposal happens only when the composable leaves composition. After
    // release the player cannot be used again.
    DisposableEffect(Unit) {
        onDispose {
            exoPlayer.release()
        }
    }

    // Every lifecycle event name is reported under the same fixed identifier.
    OnLifecycleEvent { _, event ->
        Log2.report(event.name, "2983472936")
    }
    // Collection is tied to the viewModel key, so it is cancelled when the screen leaves or a
    // different view model is passed. ZeroClock and any other event type are ignored.
    LaunchedEffect(viewModel) { viewModel.certificateEvents.flow.collect { event ->
        timber.log.Timber.tag("DnieLastStepViewNavEvent")
        timber.log.Timber.d("Event: $event")
        when (event) {
            is Clock.ZeroClock -> {}
            is Clock.SystemClock -> {
                // The analytics event is sent before navigating so the success is recorded even
                // though this screen is then replaced.
                logEvent(AnalyticsEvent.DnieScanSucceeded, emptyMap())
                timber.log.Timber.tag("1982462873447")
                timber.log.Timber.d("Scan succeeded for dnie scan. Going to summary")
                navigatorManager.navigate(AppScreen.OnboardingFlow.DnieSummaryScreen.INSTANCE)
            }
            else -> {}
        }
    } }

    // Each flag effect is keyed on the flag's value and resets the flag before acting. For
    // example, false→true navigates and sets false. That change restarts the effect with false,
    // which does nothing, so a later true can trigger again.
    LaunchedEffect(viewModel.canError.value) {
        if (viewModel.canError.value) {
            viewModel.canError.value = false
            // A CAN error sends the user back to the CAN entry screen through the router.
            navigatorManager.navigateToRouteIfPresent(AppScreen.OnboardingFlow.InsertCanScreen.INSTANCE)
        }
    }
    LaunchedEffect(viewModel.pinError.value) {
        if (viewModel.pinError.value) {
            viewModel.pinError.value = false
            navigatorManager.navigateToRouteIfPresent(AppScreen.OnboardingFlow.InsertPinScreen.INSTANCE)
        }
    }
    LaunchedEffect(viewModel.cardLocked.value) {
        if (viewModel.cardLocked.value) {
            // Unlike the other flags, this one is cleared through a view-model setter rather than
            // by direct assignment.
            viewModel.setCardLocked(false)
            // A locked card takes the back stack to the validation type picker screen.
            navigatorManager.popBackStack(AppScreen.OnboardingFlow.ValidationTypePickerScreen.INSTANCE, false)
        }
    }
    LaunchedEffect(viewModel.duplicateError.value) {
        if (viewModel.duplicateError.value) {
            viewModel.duplicateError.value = false
            // A duplicate opens the certificate list with showInstalled set to false. onClose()
            // then ends this flow.
            val intent = Intent(context, CertificatesListActivity::class.java)
            intent.putExtra("showInstalled", false)
            context.startActivity(intent)
            onClose()
        }
    }
    LaunchedEffect(viewModel.readError.value) {
        if (viewModel.readError.value) {
            viewModel.readError.value = false
            // A read error does not navigate. It only asks the host to restart NFC reading through
            // the callback.
            startStopNfc(true)
        }
    }
    // The error state from the view model is handed to showDialog, which wraps the whole screen
    // content.
    showDialog(
        errorState = viewModel.getError(),
    )
    {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                // The close action receives isLoading, the same state object passed to the read
                // button's action.
                HeaderBar(
                    onCloseClick = TrackLastStepAction(navigatorManager, onClose, isLoading),
                    onBackPressed = DnieStepNavigationAction(navigatorManager),
                    navigatorManager =  navigatorManager)
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = dimensionResource(R.dimen.fnmt_margin_32),
                            top = 0.dp,
                            end = dimensionResource(R.dimen.fnmt_margin_32),
                            bottom = 0.dp
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val configuration = LocalConfiguration.current
                    val orientation = configuration.orientation
                    // Only in portrait are the app icon and step indicator shown. In landscape the
                    // layout goes straight to the title.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                        Row {
                            Image(
                                painter = painterResource(R.drawable.ic_fnmt_icon_black),
                                contentDescription = null,
                                modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size))
                            )
                        }
                        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                        Row {
                            // The viewer flow shows its own sequence of steps
                            FlowSteps(
                                navigatorManager, if(NavigationRouter.defaultParams.fromDorraRex)
                                {AppScreen.DorraRexFlow.DorraRexLastStepScreen.INSTANCE}else {AppScreen.OnboardingFlow.DnieLastStepScreen.INSTANCE}
                            )
                            Spacer(Modifier.weight(1f))
                        }
                    }
                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))

                    Text(
                        text = stringResource(R.string.cert_req_dni_last_step_title),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.fnmt_dark),
                        textAlign = TextAlign.Start,
                        style = TextStyles.title(context)
                    )
                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                    StepLabel(1, stringResource(R.string.cert_req_dni_last_step_subtitle1))
                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                    StepLabel(2, stringResource(R.string.cert_req_dni_last_step_subtitle2))
                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                    StepLabel(3, stringResource(R.string.cert_req_dni_last_step_subtitle3))
                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val drawablePainter = painterResource(id = R.drawable.ic_dnie)
                        // The video box takes its shape from the ic_dnie drawable's intrinsic
                        // size. For example, a 300×200 drawable gives 1.5, so a 360dp-wide view is
                        // 240dp tall.
                        val aspectRatio =
                            drawablePainter.intrinsicSize.width / drawablePainter.intrinsicSize.height
                        // The PlayerView is created by the factory around the shared exoPlayer.
                        // Its width is capped by default_max_width before the aspect ratio fixes
                        // its height.
                        AndroidView(
                            factory = PlayerViewFactory(exoPlayer),
                            modifier = Modifier
                                .widthIn(max = dimensionResource(R.dimen.default_max_width))
                                .fillMaxWidth()
                                .aspectRatio(aspectRatio)
                                .height(IntrinsicSize.Min)
                        )
                    }
                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                    // The fixed 32dp spacer guarantees a minimum gap. The weighted spacer then
                    // pushes the button to the bottom of the column when there is spare height.
                    Spacer(modifier = Modifier.weight(1f))
                    FnmtButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = NfcCheckAction(viewModel, navigatorManager, startStopNfc, context, isLoading),
                        style = ButtonStyle.PRIMARY,
                        text = stringResource(R.string.cert_req_dni_last_step_read_dnie_button)
                    )
                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                    // Visibility follows viewModel.searching, fading in and out over 200 ms each
                    // way.
                    AnimatedVisibility(
                        visible = viewModel.searching.value,
                        enter = fadeIn(animationSpec = tween(200)),
                        exit = fadeOut(animationSpec = tween(200))
                    ) {
                        // The animated content also receives startStopNfc, so NFC can be
                        // controlled from inside it.
                        AnimatedDnieContent(viewModel, startStopNfc)
                    }
                }
            }
        }
    }
}
