/*
 * Suspends while the pager animates from its current page to the next one. OnNextClick launches it
 * only when a later page exists.
 */
package app.onboarding.ui

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
internal suspend fun ScrollToNextPageSuspend(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage + 1)
}
