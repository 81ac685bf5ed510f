/*
 * Back handler for the onboarding pager: on any page after the first, it launches an animated
 * scroll to the previous page.
 */
package app.onboarding.ui

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
internal class OnBackClick(
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        // Guard keeps the target index from going below zero.
        if (pagerState.currentPage > 0) {
            scope.launch { ScrollToPreviousPageSuspend(pagerState) }
        }
    }
}
