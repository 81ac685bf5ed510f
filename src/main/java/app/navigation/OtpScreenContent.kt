/*
 * Binds the phone-number entry step to a navigation destination, pairing the given OTPViewModel
 * with a second view model supplied by Hilt.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.quavinor.InsertPhoneNumberView
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.OTPViewModel
import app.ui.error.NavigationOrigin
import app.onboarding.NavigationRouter

/**
 * Navigation content that shows [InsertPhoneNumberView] for the given [viewModel].
 */
class OtpScreenContent(
    private val viewModel: OTPViewModel,
    private val onBack: () -> Unit,
    private val onContinue: () -> Unit,
    private val navigator: NavigationRouter,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // Because remember is keyed on onBack, the forwarding OnSaveInvoker is rebuilt only when a
        // new onBack arrives.
        val backCallback = remember(onBack) { OnSaveInvoker(onBack) }
        // hiltViewModel() resolves against the current ViewModelStoreOwner, which inside a NavHost
        // destination is the back-stack entry.
        InsertPhoneNumberView(viewModel, hiltViewModel(), backCallback, onContinue, navigator, NavigationOrigin.ComposableSingletonsB)
    }
}
