/*
 * Builds the home screen as one composable, layering a top bar, a title placed by screen height
 * and a bottom-anchored button group inside a single Box. The caller supplies the coroutine scope
 * and the ModalBottomSheetState, and the menu button uses that scope to open the sheet.
 * Orientation picks between a vertical column of buttons and a horizontal row, but both branches
 * wire identical callbacks. The request callback restarts the timer from the review manager before
 * opening CertificateRequestActivity, while the two list callbacks call startCertificatesList with
 * opposite flags.
 */
package app.home

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.home.alert.AlertsState
import app.home.ui.HomeButtons
import app.home.ui.HomeTitle
import app.home.ui.HomeTopBar
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.CertificateRequestActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The height parameter is read as a plain number of dp, so a height of 800 puts the title 160dp
 * below the top; the context is used directly to start activities.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeViewContent(
    height: Float,
    configuration: Configuration,
    scope: CoroutineScope,
    viewModel: ModalBottomSheetState,
    uiState: AlertsState,
    context: Context
) {
    // A Box lets each child align on its own, so the top bar, the title and the buttons overlay
    // one another rather than stacking in sequence.
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        HomeTopBar(
            modifier = Modifier
                .align(Alignment.TopCenter),
            onNotificationButtonClick = {},
            onMenuButtonClick = {
                scope.launch {
                    // show() is a suspend function, so it has to run inside a coroutine; launching
                    // on the caller's scope ties that work to the scope the caller owns.
                    viewModel.show()
                }
            }
        )

        // Title sits a fifth of the available height below the top
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = (height / 5).dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HomeTitle()
        }

        // Any orientation value other than portrait, including undefined, falls through to the
        // landscape layout.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait mode
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = R.dimen.fnmt_margin_32),
                        top = 0.dp,
                        end = dimensionResource(id = R.dimen.fnmt_margin_32),
                        bottom = 0.dp
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // In the request callback, isRunning is set and the timer is cancelled before it
                // is started again, so a tap while it is already running begins it afresh. The two
                // list callbacks differ only in the Boolean passed to startCertificatesList.
                HomeButtons(
                    model = uiState.getHomeConfig(),
                    requestClick = {
                        val timerState = uiState.getReviewManager()
                        timerState.isRunning = true
                        timerState.timer.cancel()
                        timerState.timer.start()
                        context.startActivity(
                            Intent(
                                context,
                                CertificateRequestActivity::class.java
                            )
                        )
                    },
                    listClick = {
                        startCertificatesList(
                            context,
                            false
                        )
                    },
                    myInstalledCertificates = {
                        startCertificatesList(
                            context,
                            true
                        )
                    })

                // The spacer keeps the buttons off the bottom edge by the same dimension used for
                // the side padding.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
            }
        } else {
            // Landscape mode
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
            ) {
                // The Row carries the side padding here, and isVertical = false asks HomeButtons
                // to lay its buttons out horizontally inside it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(id = R.dimen.fnmt_margin_32),
                            top = 0.dp,
                            end = dimensionResource(id = R.dimen.fnmt_margin_32),
                            bottom = 0.dp
                        )
                ) {
                    // These callbacks duplicate the portrait ones line for line, so any change to
                    // the timer or navigation logic must be made in both branches.
                    HomeButtons(
                        model = uiState.getHomeConfig(),
                        isVertical = false,
                        requestClick = {
                            val timerState = uiState.getReviewManager()
                            timerState.isRunning = true
                            timerState.timer.cancel()
                            timerState.timer.start()
                            context.startActivity(
                                Intent(
                                    context,
                                    CertificateRequestActivity::class.java
                                )
                            )
                        },
                        listClick = {
                            startCertificatesList(
                                context,
                                false
                            )
                        },
                        myInstalledCertificates = {
                            startCertificatesList(
                                context,
                                true
                            )
                        })
                }
                // Mirrors the portrait spacer, so the bottom gap stays the same in either
                // orientation.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
            }
        }
    }
}
