/*
 * Binds the SMS-code form to a navigation destination, passing the OTPViewModel together with back
 * and continue callbacks.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.OTPViewModel
import app.quavinor.FillInSMSView
import app.ui.error.NavigationOrigin
import app.onboarding.NavigationRouter

/**
 * Navigation content that shows [FillInSMSView] for the given [viewModel].
 */
class OtpFormContent(
    private val viewModel: OTPViewModel,
    private val onBack: () -> Unit,
    private val onContinue: () -> Unit,
    private val navigator: NavigationRouter,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // onBack goes in unwrapped, unlike in OtpScreenContent, which wraps it. The
        // ComposableSingletonsB origin is the same value OtpScreenContent passes.
        FillInSMSView(viewModel, onBack, onContinue, navigator, NavigationOrigin.ComposableSingletonsB)
    }
}
