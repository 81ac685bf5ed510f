/*
 * Shows the onboarding walkthrough as a paged dialog. The page list depends on an onboarding type
 * read from the router's shared default params. One remembered PagerState and coroutine scope are
 * handed to the back and next handlers and to the indicator, so buttons, swipes and dots all move
 * the same state. Finishing the last page or pressing skip goes through the router to the
 * validation type picker screen. The skip button and header icon appear only in portrait.
 */
package app.onboarding.ui

import androidx.hilt.navigation.compose.hiltViewModel
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.onboarding.NavigationRouter
import onboarding.OnboardingType
import app.onboarding2.OnboardingPage
import app.onboarding2.SkipButton
import app.remote.flows.RemoteConfigHolder
import app.analytics.trackScreen
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2
import app.ui.button.ButtonStyle2
import app.ui.dialog.ActionButton
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.OnboardingPageModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.onboarding.viewmodel.OnboardingViewModel

/**
 * The view model defaults to the Hilt-provided instance. The navigator and origin must be supplied
 * by the caller. All page data is read from the model during composition.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun OnboardingView(
    model: OnboardingViewModel = hiltViewModel<OnboardingViewModel>(),
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin,
) {
    trackScreen(origin, "OnboardingView")
    val pagerState = rememberPagerState()
    val scope = rememberCoroutineScope()
    // The type comes from static router params rather than from an argument, so it must be set
    // before this screen is composed. The parsed value picks which model list feeds the pager.
    val onboardingType = OnboardingType.parse(NavigationRouter.defaultParams.onBoardingTypeName)

    // The when covers all three types with no else branch. Citizens get the full list only when
    // remote config exists and its flag is exactly true. If the config is null or the flag is
    // false, take(2) keeps the first two pages, for example 4 pages become 2. A list shorter than
    // two is kept as it is.
    val pages: List<OnboardingPageModel> =
        when (onboardingType) {
            OnboardingType.CITIZEN ->
                if (RemoteConfigHolder.config?.showDnieFlow == true) {
                    model.pages.value
                } else {
                    model.pages.value.take(2)
                }
            OnboardingType.REPRESENTATIVE -> model.rausPages.value
            OnboardingType.ADMINISTRATIVE -> model.requestList.value
        }

    val showSkipButton = remember { mutableStateOf(true) }

    showDialog {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Orientation is read from the current configuration, so rotating the device
            // recomposes and shows or hides the skip button.
            if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                SkipButton(
                    enabled = showSkipButton.value,
                    onSkip = NavigateToCertificatePicker(navigatorManager = navigatorManager),
                )
            }

            Column(
                Modifier.fillMaxSize().padding(
                    start = dimensionResource(R.dimen.fnmt_margin_32),
                    top = dimensionResource(R.dimen.fnmt_margin_32),
                    end = dimensionResource(R.dimen.fnmt_margin_32),
                    bottom = dimensionResource(R.dimen.fnmt_margin_32),
                ),
            ) {
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_fnmt_icon_black),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size)),
                    )
                }
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                // The pager count equals pages.size, so every page index passed to the lambda is a
                // valid index into pages. The weight makes the pager take the height left over
                // between the header and the button row.
                HorizontalPager(
                    count = pages.size,
                    modifier = Modifier.fillMaxSize().weight(1f),
                    state = pagerState,
                    contentPadding = PaddingValues(0.dp),
                ) { page ->
                    OnboardingPage(
                        page = pages[page],
                        state = pagerState,
                    )
                }

                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_20)))

                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The indicator reads the same pager state, so its dots follow swipes as well
                    // as button scrolls.
                    HorizontalPagerIndicator(
                        pagerState = pagerState,
                        activeColor = colorResource(R.color.fnmt_dark),
                    )
                    Spacer(Modifier.weight(1f)) // para empujar los botones a la derecha

                    // The back button and its spacer appear only past the first page, which
                    // matches the guard in OnBackClick.
                    if (pagerState.currentPage > 0) {
                        ActionButton(
                            onClick = OnBackClick(pagerState = pagerState, scope = scope),
                            style = ButtonStyle2.CLEAR,
                            action = ButtonAction.BACK,
                            size = ButtonSize2.BIG,
                        )
                        Spacer(Modifier.width(dimensionResource(R.dimen.fnmt_margin_16)))
                    }

                    // A new handler is built on each recomposition from the current pages list, so
                    // its last-page check uses the same list the pager shows.
                    ActionButton(
                        onClick =
                            OnNextClick(
                                pagerState = pagerState,
                                pages = pages,
                                scope = scope,
                                navigatorManager = navigatorManager,
                            ),
                        style = ButtonStyle2.PRIMARY,
                        action = ButtonAction.NEXT,
                        size = ButtonSize2.BIG,
                    )
                }
            }
        }
    }
}
