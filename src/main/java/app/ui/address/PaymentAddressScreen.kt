/*
 * Renders an address form of six text inputs stacked in one column, each showing a value read from
 * a view model getter and sending edits to a setter. Five of the fields also reset a nullable
 * value on every edit; while that value is non-null it both flags the field as in error and
 * supplies its supporting text resource. Any focus change writes the trimmed text back through the
 * same setter. The done/next key hides the keyboard and clears focus, which fires those focus
 * callbacks. The first field also reports its vertical position in dp to the view model.
 */
package app.ui.address

import androidx.hilt.navigation.compose.hiltViewModel
import android.util.DisplayMetrics
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.dialog.passwordField
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieAddressViewModel
import app.dnie.FlipViewState

object PaymentAddressScreen {

    /**
     * The view model defaults to the Hilt-provided DnieAddressViewModel, used only through
     * FlipViewState. Because this defaulted parameter comes before the required ones, a caller
     * that omits it must pass focusManager and keyboardController by name. A null
     * keyboardController just skips the keyboard hide.
     */
    @Composable
    fun PaymentAddressForm(
        viewModel: FlipViewState = hiltViewModel<DnieAddressViewModel>(),
        focusManager: FocusManager,
        keyboardController: SoftwareKeyboardController?
    ) {

        // The context is read here because LocalContext.current can only be read during
        // composition, not inside the later layout callback that needs the display metrics.
        val context = LocalContext.current

        Box {
            Column(modifier = Modifier.fillMaxWidth()) {

                // The spacers take their heights from dimension resources, so the spacing follows
                // the app's resource values rather than fixed numbers.
                Spacer(
                    modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_24))
                )

                // The first field is the only one that reports its position, clears the form's
                // completion flow and offers a clear icon. Its onClick empties it through
                // setTitle("").
                passwordField(
                    modifier = Modifier
                        .onGloballyPositioned { coordinates ->
                            // converts the pixel value to dp using the screen density
                            val displayMetrics: DisplayMetrics = context.resources.displayMetrics
                            // Dividing densityDpi by DENSITY_DEFAULT (160) as a float gives the
                            // pixels per dp. For example, 480 dpi gives 3.0, so a y of 600 px
                            // becomes 200 dp. Integer division would turn 240 dpi into 1 instead
                            // of 1.5.
                            viewModel.setZoom(coordinates.positionInRoot().y / (displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()))
                        }
                        .onFocusChanged(remember(viewModel) {
                            { _: FocusState ->
                                // The field's current value is written back trimmed whenever
                                // this callback fires.
                                viewModel.setTitle(
                                    viewModel.getLabel().trim()
                                )
                            }
                        }),
                    value = viewModel.getLabel(),
                    onChange = remember(viewModel) {
                        {
                            // The edited text goes through setTitle, while the field displays
                            // getLabel(). The trim on focus change uses the same pair.
                            viewModel.setTitle(it)
                            // When isCompleted() is true, only setFlipping(false) runs. Otherwise
                            // getLabel() is passed to setPin, and it is read after setTitle(it)
                            // has already run.
                            if (viewModel.isCompleted())
                                viewModel.setFlipping(false)
                            else
                                viewModel.setPin(viewModel.getLabel())

                            // isError and supportingResId both read getPageIndex(), so resetting
                            // it to null on each keystroke removes both the error state and its
                            // message.
                            viewModel.setPageIndex(null)
                        }
                    },
                    placeholderResId = R.string.payment_address_view_text_field_placeholder,
                    labelResId = R.string.payment_address_view_text_field_title,
                    isError = viewModel.getPageIndex() != null,
                    onDoneOrNext = {
                        keyboardController?.hide()
                        focusManager.clearFocus(false)
                    },
                    supportingResId = viewModel.getPageIndex(),
                    onClick = remember(viewModel) {
                        { viewModel.setTitle("") }
                    }, showClickIcon = true
                )

                Spacer(
                    modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32))
                )

                // This field displays getMessage() and writes edits and trims through
                // setDescription. Its isError is fixed at false and it passes no supportingResId,
                // so it never shows an error.
                passwordField(
                    value = viewModel.getMessage(),
                    onChange = remember(viewModel) {
                        { viewModel.setDescription(it) }
                    },
                    placeholderResId = R.string.payment_address_view_floor_text_field_placeholder,
                    labelResId = R.string.payment_address_view_floor_text_field_title,
                    isError = false,
                    onDoneOrNext = {
                        keyboardController?.hide()
                        focusManager.clearFocus(false)
                    },
                    modifier = Modifier.onFocusChanged(remember(viewModel) {
                        { _: FocusState ->
                            viewModel.setDescription(viewModel.getMessage().trim())
                        }
                    })
                )

                Spacer(
                    modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32))
                )

                // This field displays getUrl() and writes through setStatus. getMaxSteps() works
                // as its error and supporting text, in the same way as getPageIndex() does for the
                // first field.
                passwordField(
                    value = viewModel.getUrl(),
                    onChange = remember(viewModel) {
                        {
                            viewModel.setStatus(it)
                            // Clearing this value on every change hides any error shown for this
                            // field as soon as the user types.
                            viewModel.setMaxSteps(null)
                        }
                    },
                    placeholderResId = R.string.payment_address_view_postal_code_text_field_placeholder,
                    labelResId = R.string.payment_address_view_postal_code_text_field_title,
                    isError = viewModel.getMaxSteps() != null,
                    onDoneOrNext = {
                        keyboardController?.hide()
                        focusManager.clearFocus(false)
                    },
                    modifier = Modifier.onFocusChanged(remember(viewModel) {
                        { _: FocusState ->
                            viewModel.setStatus(viewModel.getUrl().trim())
                        }
                    }),
                    supportingResId = viewModel.getMaxSteps()
                )

                Spacer(
                    modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32))
                )

                // This field displays getDescription() and writes through setLabel. getPageCount()
                // is its error and supporting text value.
                passwordField(
                    value = viewModel.getDescription(),
                    onChange = remember(viewModel) {
                        {
                            viewModel.setLabel(it)
                            // Resetting to null drops this field's error and message on each edit.
                            viewModel.setPageCount(null)
                        }
                    },
                    placeholderResId = R.string.payment_address_view_city_text_field_placeholder,
                    labelResId = R.string.payment_address_view_city_text_field_title,
                    isError = viewModel.getPageCount() != null,
                    onDoneOrNext = {
                        keyboardController?.hide()
                        focusManager.clearFocus(false)
                    },
                    modifier = Modifier.onFocusChanged(remember(viewModel) {
                        { _: FocusState ->
                            viewModel.setLabel(viewModel.getDescription().trim())
                        }
                    }),
                    supportingResId = viewModel.getPageCount()
                )

                Spacer(
                    modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32))
                )


                // This field displays getPin() and writes through setMessage. getRetries() drives
                // its error state and supporting text.
                passwordField(
                    value = viewModel.getPin(),
                    onChange = remember(viewModel) {
                        {
                            viewModel.setMessage(it)
                            // Any keystroke resets getRetries() to null, so the error shows again
                            // only if something else sets it.
                            viewModel.setRetries(null)
                        }
                    },
                    placeholderResId = R.string.payment_address_view_province_text_field_placeholder,
                    labelResId = R.string.payment_address_view_province_text_field_title,
                    isError = viewModel.getRetries() != null,
                    onDoneOrNext = {
                        keyboardController?.hide()
                        focusManager.clearFocus(false)
                    },
                    modifier = Modifier.onFocusChanged(remember(viewModel) {
                        { _: FocusState ->
                            viewModel.setMessage(viewModel.getPin().trim())
                        }
                    }),
                    supportingResId = viewModel.getRetries()
                )

                Spacer(
                    modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32))
                )

                // The last field displays getStatus() and writes through setSubtitle.
                // getCurrentStep() is its error and supporting text value.
                passwordField(
                    value = viewModel.getStatus(),
                    onChange = remember(viewModel) {
                        {
                            viewModel.setSubtitle(it)
                            // Each edit resets getCurrentStep() to null, removing this field's
                            // error.
                            viewModel.setCurrentStep(null)
                        }
                    },
                    placeholderResId = R.string.payment_address_view_country_text_field_placeholder,
                    labelResId = R.string.payment_address_view_country_text_field_title,
                    isError = viewModel.getCurrentStep() != null,
                    onDoneOrNext = {
                        keyboardController?.hide()
                        focusManager.clearFocus(false)
                    },
                    modifier = Modifier.onFocusChanged(remember(viewModel) {
                        { _: FocusState ->
                            viewModel.setSubtitle(viewModel.getStatus().trim())
                        }
                    }),
                    supportingResId = viewModel.getCurrentStep()
                )

                // This bottom spacer (margin 96) is taller than the 32 used between fields, which
                // leaves extra space below the last input.
                Spacer(
                    modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_96))
                )
            }
        }

    }
}
