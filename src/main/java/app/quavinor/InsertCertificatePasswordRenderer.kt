/*
 * A function object that, when invoked with a Composer, renders DocumentHelpers.InsertEmailScreen
 * with the flags, origin, router, view model and close callback it captured when it was built.
 */
package app.quavinor

import androidx.compose.runtime.Composer
import app.appointment.CertificateViewModelBase
import app.dnie.util.DocumentHelpers
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

class InsertCertificatePasswordRenderer(
    val changedFlags: Int,
    val extraFlags: Int,
    val origin: NavigationOrigin,
    val navigatorManager: NavigationRouter,
    val viewModel: CertificateViewModelBase,
    val onClose: () -> Unit
) : (Composer, Int) -> Unit {
    /**
     * The changed argument is ignored; the stored changedFlags, with its lowest bit set, is passed
     * on in its place.
     */
    override fun invoke(composer: Composer, changed: Int) {
        DocumentHelpers.InsertEmailScreen(
            changedFlags or 0b1,
            extraFlags,
            composer,
            origin,
            navigatorManager,
            viewModel,
            onClose,
        )
    }
}
