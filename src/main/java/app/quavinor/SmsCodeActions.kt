package app.quavinor

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.appointment.PaymentViewModelBase
import app.onboarding.NavigationRouter
import kotlinx.coroutines.CoroutineScope

/**
 * Tap on the SMS screen's retry sentence: a tap inside the highlighted part (startIndex until
 * endIndex) asks for a new code for the same phone, without leaving the screen.
 */
class ResendCodeClick(
    private val startIndex: Int,
    private val endIndex: Int,
    private val viewModel: PaymentViewModelBase,
    private val navigatorManager: NavigationRouter,
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        if (offset in startIndex until endIndex) {
            viewModel.setCode(null)
            viewModel.setPaymentInfo(navigatorManager.defaultParams.phoneNumber, true)
        }
    }
}

/** Continue on the SMS screen: checks the typed code for the request's phone. */
class ContinueClick(
    private val viewModel: PaymentViewModelBase,
    private val navigatorManager: NavigationRouter,
) : () -> Unit {
    override fun invoke() {
        val params = navigatorManager.defaultParams
        viewModel.setPaymentDetails(params.certId, params.phoneNumber, viewModel.getMessage().trim(), params.dni)
    }
}

/** Runs when the code changes: a complete code (six digits, typed or read from the SMS) closes the keyboard. */
class CodeChangedEffect(
    private val viewModel: PaymentViewModelBase,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.getMessage().length == 6) {
            keyboardController?.hide()
        }
    }
}
