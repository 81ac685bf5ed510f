package app.eldaren

import androidx.compose.runtime.Composable

import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

@Composable
fun ExpiredCertScreenWrapper(navigationOrigin: NavigationOrigin, viewModel: NavigationRouter, onDismiss: () -> Unit) {
    // The origin is not passed on.
    ExpiredCertScreen(viewModel, onDismiss)
}
