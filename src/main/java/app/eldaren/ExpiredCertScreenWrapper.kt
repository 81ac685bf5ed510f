/*
 * Passes the origin, router and dismiss callback straight to ExpiredCertScreen, adding no layout
 * or state.
 */
package app.eldaren

import androidx.compose.runtime.Composable

import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

@Composable
fun ExpiredCertScreenWrapper(navigationOrigin: NavigationOrigin, viewModel: NavigationRouter, onDismiss: () -> Unit) {
    ExpiredCertScreen(navigationOrigin, viewModel, onDismiss)
}
