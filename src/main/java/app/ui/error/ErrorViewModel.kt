/*
 * ViewModel holding the error dialog state that a screen reads through getError. Because the state
 * lives in Compose mutableStateOf, each setError recomposes its readers. applyError maps a
 * throwable to a preset dialog, while showDismissible and showErrorView set a state directly.
 * Preset callbacks call setError(null) before the caller's own action, so the dialog closes before
 * a retry starts.
 */
package app.ui.error

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.model.ErrorDialogState
import es.allalia.ceres.certificadoDigitalFNMT.R
import network.errors.ConnectionException
import network.errors.TimeoutException
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

open class ErrorViewModel : ViewModel() {
    private val error = mutableStateOf<ErrorDialogState?>(null)
    private val pendingState = mutableStateOf<ErrorDialogState?>(null)

    fun getError(): ErrorDialogState? {
        return error.value
    }

    fun setError(state: ErrorDialogState?) {
        error.value = state
    }

    /** Maps [throwable] to an error dialog state; returns whether a dialog is now shown. */
    fun applyError(
        throwable: Throwable?,
        onHostRetry: (() -> Unit)? = null,
        onHostDismiss: (() -> Unit)? = null,
        onRetry: (() -> Unit)? = null
    ): Boolean {
        setError(
            when (throwable) {
                // A null throwable clears any dialog on screen, and the call returns false.
                null -> null
                is SocketTimeoutException,
                is UnknownHostException -> ErrorDialogState(
                    errorTitle = R.string.common_host_error_title,
                    errorBody = R.string.common_host_error_body,
                    errorImageResource = R.drawable.ic_warning_error,
                    errorPrimaryButtonText = R.string.common_host_error_retry_button,
                    errorPrimaryButtonCallback = {
                        setError(null)
                        onHostRetry?.invoke()
                    },
                    errorDismissCallback = {
                        setError(null)
                        onHostDismiss?.invoke()
                    }
                )
                is TimeoutException,
                is ConnectionException -> ErrorDialogState(
                    errorTitle = R.string.common_connectivity_error_title,
                    errorBody = R.string.common_connectivity_error_body,
                    errorImageResource = R.drawable.ic_connectivity_error,
                    errorPrimaryButtonText = R.string.common_connectivity_error_retry_button,
                    errorPrimaryButtonCallback = {
                        setError(null)
                        onRetry?.invoke()
                    },
                    errorDismissCallback = {
                        setError(null)
                        onRetry?.invoke()
                    }
                )
                is HttpException -> ErrorDialogState(
                    errorTitle = R.string.common_error_view_title,
                    errorBody = R.string.common_error_view_body,
                    errorImageResource = R.drawable.ic_generic_error,
                    errorPrimaryButtonText = R.string.common_error_view_retry_button,
                    errorPrimaryButtonCallback = {
                        setError(null)
                    },
                    errorDismissCallback = {
                        setError(null)
                    }
                )
                else -> null
            }
        )
        // Returns true only for the mapped exception types. For example,
        // applyError(IllegalStateException()) clears the state and returns false.
        return getError() != null
    }

    fun showDismissible(errorState: ErrorDialogState) =
        setError(
            errorState.let {
                // A default dismiss that clears the state is added only when none is set. An
                // existing callback is kept as it is, so it must call setError(null) itself for
                // the dialog to close.
                if (it.errorDismissCallback == null) it.copy(
                    errorDismissCallback = { setError(null) }
                ) else it
            }
        )

    /**
     * generic picks only the title; the body, image and button text stay the same. A given onRetry
     * or onDismiss replaces the clearing default, so the dialog stays up unless that callback
     * clears it.
     */
    fun showErrorView(
        onRetry: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
        generic: Boolean = true
    ) =
        setError(
            ErrorDialogState(
                errorTitle = if (generic) R.string.common_error_view_title
                else R.string.common_non_app_fault_error_title,
                errorBody = R.string.common_error_view_body,
                errorImageResource = R.drawable.ic_generic_error,
                errorPrimaryButtonText = R.string.common_error_view_retry_button,
                errorPrimaryButtonCallback = onRetry ?: { setError(null) },
                errorDismissCallback = onDismiss ?: { setError(null) }
            )
        )
}
