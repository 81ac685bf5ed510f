/*
 * Holds the arguments for NavBarItem.canInsertScreen in a (Composer, Int) callback, so the screen
 * call can be run again later with the same style, router, view model and onDone.
 */
package app.quavinor

import androidx.compose.runtime.Composer
import app.appointment.CertificateViewModelBase
import app.ui.error.NavigationOrigin
import app.onboarding.NavigationRouter
import app.navigation.NavBarItem

internal class CanInsertScreen(
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val style: NavigationOrigin,
    private val cardInfo: NavigationRouter,
    private val viewModel: CertificateViewModelBase,
    private val onDone: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Each run sets the lowest bit of the stored changed flags; the flags argument passed in
        // is not used.
        NavBarItem.canInsertScreen(
            changedFlags or 1,
            defaultFlags,
            composer,
            style,
            cardInfo,
            viewModel,
            onDone,
        )
    }
}
