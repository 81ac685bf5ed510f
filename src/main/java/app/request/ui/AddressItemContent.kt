/*
 * Renders one lazy-list item of the address form: a text field whose text is RausState's
 * certificateId and whose error state and supporting text both come from counter, followed by a
 * 32-margin spacer. Typing goes through StreetNumberChangeHandler and the clear button through
 * ClearStreetNumberAction, both of which write back to the same state object. The IME Next key
 * runs RequestFocusAction, which moves focus to the field below. The class keeps the state,
 * context and focus manager, and a caller runs it like a composable function.
 */
package app.request.ui

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.ImeAction
import app.ui.dialog.passwordField as FnmtTextField
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.raus.RausState
import uikit.fieldSemantics

/**
 * Street number field of the address form, followed by a spacer.
 */
class AddressItemContent(
    private val viewModel: RausState,
    private val context: Context,
    private val focusManager: FocusManager,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val value = viewModel.certificateId
        // Any non-null counter marks the field as errored, and that same value is passed on as the
        // supporting text resource.
        val hasError = viewModel.counter != null
        val error = viewModel.counter
        val modifier = Modifier.fieldSemantics(StreetNumberSemanticsApplier(context, viewModel))
        // Keyed on viewModel, so the handler instance survives recompositions and is rebuilt only
        // when a different state object is passed in.
        val onValueChange = remember(viewModel) { StreetNumberChangeHandler(viewModel) }
        // Not remembered, so a new action object is built on every composition.
        val onImeAction = RequestFocusAction(focusManager)
        val onClear = remember(viewModel) { ClearStreetNumberAction(viewModel) }

        FnmtTextField(
            modifier = modifier,
            value = value,
            onChange = onValueChange,
            placeholderResId = R.string.cert_req_ask_address_street_number_placeholder,
            labelResId = R.string.cert_req_ask_address_street_number_title,
            isError = hasError,
            onDoneOrNext = onImeAction,
            supportingResId = error,
            imeAction = ImeAction.Next,
            onClick = onClear,
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
    }
}
