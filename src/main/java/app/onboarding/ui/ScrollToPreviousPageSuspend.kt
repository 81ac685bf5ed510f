/*
 * Suspends while the pager animates back one page. OnBackClick launches it only when the current
 * page is past zero.
 */
package app.onboarding.ui

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
internal suspend fun ScrollToPreviousPageSuspend(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage - 1)
}
