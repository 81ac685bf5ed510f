/*
 * Picks which email screen to show from the NavigationOrigin model. Success shows the validation
 * content with the model's email, and AlreadyConfirmed shows the already-confirmed screen. Loading
 * and Error draw nothing inside the column.
 */
package app.cert.email

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

import app.ui.error.NavigationOrigin
import app.onboarding.NavigationRouter

// =====
// Composable: EmailValidationRenderer
// =====
@Composable
fun EmailValidationRenderer(uiState: NavigationRouter, onAccept: () -> Unit, model: NavigationOrigin) {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        when (model) {
            is NavigationOrigin.Success ->
                EmailValidationContent(onAccept = onAccept, uiState = uiState, email = model.email)
            is NavigationOrigin.AlreadyConfirmed ->
                AlreadyConfirmedScreen(onAccept = onAccept)
            is NavigationOrigin.Loading, is NavigationOrigin.Error -> Unit
        }
    }
}
