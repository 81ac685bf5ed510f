/*
 * Next handler for the onboarding pager: it animates one page forward until the last page, and
 * there it navigates to the validation type picker screen instead.
 */
package app.onboarding.ui

import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.OnboardingPageModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
internal class OnNextClick(
    private val pagerState: PagerState,
    private val pages: List<OnboardingPageModel>,
    private val scope: CoroutineScope,
    private val navigatorManager: NavigationRouter,
) : () -> Unit {
    override fun invoke() {
        // With 3 pages the last index is 2, so on page 2 the check 2 < 2 fails and navigation
        // runs. An empty list (size 0) also navigates at once.
        if (pagerState.currentPage < pages.size - 1) {
            scope.launch { ScrollToNextPageSuspend(pagerState) }
        } else {
            navigatorManager.navigate(
                screen = AppScreen.OnboardingFlow.ValidationTypePickerScreen.INSTANCE,
                popUpToRoute = "certificateTypePicker",
            )
        }
    }
}
