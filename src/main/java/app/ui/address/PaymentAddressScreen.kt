package app.ui.address

import app.codec.k_2
import android.util.DisplayMetrics
import androidx.activity.r_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.n2_2
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.dialog.passwordField
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieAddressViewModel
import viewmodel.AddressViewModel
import x.f1_2
import x0.i_2
import y0.c_2

object PaymentAddressScreen {

    /**
     * The default view model is a DnieAddressViewModel from the current ViewModelStoreOwner, so
     * every recomposition sees the same instance. Because this parameter comes first, callers that
     * omit it must pass focusManager and keyboardController by name.
     */
    @Composable
    fun PaymentAddressForm(
        viewModel: AddressViewModel = viewModel<DnieAddressViewModel>(),
        focusManager: i_2,
        keyboardController: n2_2?
    ) {

        val context = LocalContext.current

        Box {
            Column(modifier = f1_2.f(Modifier)) {

                k_2.c(
                    modifier = f1_2.g(
                        Modifier,
                        r_2.y(R.dimen.fnmt_margin_24)
                    )
                )

                // This field is in error exactly while getPageIndex() is non-null, and that value
                // is also the message shown.
                passwordField(
                    modifier = Modifier
                        .onGloballyPositioned { coordinates ->
                            // converts the pixel value to dp using the screen density
                            val displayMetrics: DisplayMetrics = context.resources.displayMetrics
                            // Dividing by densityDpi / DENSITY_DEFAULT (160) turns pixels into dp.
                            // At 480 dpi the factor is 3.0, so 300 px gives 100 dp. toFloat()
                            // keeps the factor fractional: at 240 dpi it is 1.5, where integer
                            // division would give 1.
                            viewModel.setZoom(c_2.d(g8.a_2.O(coordinates)) / (displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()))
                        },
                    value = viewModel.getLabel(),
                    onValueChange = remember(viewModel) {
                        {
                            // The new text is stored before isCompleted() is checked, so the check
                            // sees the edited value. Only the else branch passes getLabel() on to
                            // setPin.
                            viewModel.setTitle(it)
                            if (viewModel.isCompleted())
                                viewModel.setFlipping(false)
                            else
                                viewModel.setPin(viewModel.getLabel())

                            // Every edit clears the page index, so the error state and message
                            // below go away on the next keystroke.
                            viewModel.setPageIndex(null)
                        }
                    },
                    placeHolderString = R.string.payment_address_view_text_field_placeholder,
                    titleString = R.string.payment_address_view_text_field_title,
                    isError = viewModel.getPageIndex() != null,
                    onImeAction = {
                        keyboardController?.b()
                        focusManager.l(false)
                    },
                    onFocusChanged = remember(viewModel) {
                        {
                            // The field's current value is written back through ji.n_2.E0 whenever
                            // this callback fires.
                            viewModel.setTitle(
                                ji.n_2.E0(viewModel.getLabel()).toString()
                            )
                        }
                    },
                    errorString = viewModel.getPageIndex(),
                    onClearClick = remember(viewModel) {
                        { viewModel.setTitle("") }
                    }
                )

                k_2.c(
                    modifier = f1_2.g(
                        Modifier,
                        r_2.y(R.dimen.fnmt_margin_32)
                    )
                )

                // The floor field never shows an error: isError is fixed to false and no
                // errorString is passed.
                passwordField(
                    value = viewModel.getFloor(),
                    onValueChange = remember(viewModel) {
                        { viewModel.setFloor(it) }
                    },
                    placeHolderString = R.string.payment_address_view_floor_text_field_placeholder,
                    titleString = R.string.payment_address_view_floor_text_field_title,
                    isError = false,
                    onImeAction = {
                        keyboardController?.b()
                        focusManager.l(false)
                    },
                    onFocusChanged = remember(viewModel) {
                        {
                            viewModel.setFloor(ji.n_2.E0(viewModel.getFloor()).toString())
                        }
                    }
                )

                k_2.c(
                    modifier = f1_2.g(
                        Modifier,
                        r_2.y(R.dimen.fnmt_margin_32)
                    )
                )

                passwordField(
                    value = viewModel.getPostalCode(),
                    onValueChange = remember(viewModel) {
                        {
                            viewModel.setPostalCode(it)
                            // Editing clears the postal code error at once. It stays cleared until
                            // something sets it again.
                            viewModel.setPostalCodeError(null)
                        }
                    },
                    placeHolderString = R.string.payment_address_view_postal_code_text_field_placeholder,
                    titleString = R.string.payment_address_view_postal_code_text_field_title,
                    isError = viewModel.getPostalCodeError() != null,
                    onImeAction = {
                        keyboardController?.b()
                        focusManager.l(false)
                    },
                    onFocusChanged = remember(viewModel) {
                        {
                            viewModel.setPostalCode(ji.n_2.E0(viewModel.getPostalCode()).toString())
                        }
                    },
                    errorString = viewModel.getPostalCodeError()
                )

                k_2.c(
                    modifier = f1_2.g(
                        Modifier,
                        r_2.y(R.dimen.fnmt_margin_32)
                    )
                )

                passwordField(
                    value = viewModel.getCity(),
                    onValueChange = remember(viewModel) {
                        {
                            viewModel.setCity(it)
                            // Same rule as the postal code: any edit to the city clears its error.
                            viewModel.setCityError(null)
                        }
                    },
                    placeHolderString = R.string.payment_address_view_city_text_field_placeholder,
                    titleString = R.string.payment_address_view_city_text_field_title,
                    isError = viewModel.getCityError() != null,
                    onImeAction = {
                        keyboardController?.b()
                        focusManager.l(false)
                    },
                    onFocusChanged = remember(viewModel) {
                        {
                            viewModel.setCity(ji.n_2.E0(viewModel.getCity()).toString())
                        }
                    },
                    errorString = viewModel.getCityError()
                )

                k_2.c(
                    modifier = f1_2.g(
                        Modifier,
                        r_2.y(R.dimen.fnmt_margin_32)
                    )
                )


                passwordField(
                    value = viewModel.getProvince(),
                    onValueChange = remember(viewModel) {
                        {
                            viewModel.setProvince(it)
                            // Any edit to the province clears its error, so a stale message never
                            // stays next to new input.
                            viewModel.setProvinceError(null)
                        }
                    },
                    placeHolderString = R.string.payment_address_view_province_text_field_placeholder,
                    titleString = R.string.payment_address_view_province_text_field_title,
                    isError = viewModel.getProvinceError() != null,
                    onImeAction = {
                        keyboardController?.b()
                        focusManager.l(false)
                    },
                    onFocusChanged = remember(viewModel) {
                        {
                            viewModel.setProvince(ji.n_2.E0(viewModel.getProvince()).toString())
                        }
                    },
                    errorString = viewModel.getProvinceError()
                )

                k_2.c(
                    modifier = f1_2.g(
                        Modifier,
                        r_2.y(R.dimen.fnmt_margin_32)
                    )
                )

                passwordField(
                    value = viewModel.getCountry(),
                    onValueChange = remember(viewModel) {
                        {
                            viewModel.setCountry(it)
                            // Any edit to the country clears its error, matching the other
                            // validated fields.
                            viewModel.setCountryError(null)
                        }
                    },
                    placeHolderString = R.string.payment_address_view_country_text_field_placeholder,
                    titleString = R.string.payment_address_view_country_text_field_title,
                    isError = viewModel.getCountryError() != null,
                    onImeAction = {
                        keyboardController?.b()
                        focusManager.l(false)
                    },
                    onFocusChanged = remember(viewModel) {
                        {
                            viewModel.setCountry(ji.n_2.E0(viewModel.getCountry()).toString())
                        }
                    },
                    errorString = viewModel.getCountryError()
                )

                k_2.c(
                    modifier = f1_2.g(
                        Modifier,
                        r_2.y(R.dimen.fnmt_margin_96)
                    )
                )
            }
        }

    }
}
