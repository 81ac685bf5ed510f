/*
 * Fills a lazy list with the request form's rows in a fixed order: header, RAUS data, the NIF and
 * phone fields, a NIF field, address, postal code, city and province, then the continue button.
 * Each row is a small callable class that gets from the constructor only the state it needs. Each
 * row is passed to item after going through q0.b_2.c with its own constant integer.
 */
package app.request.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.n2_2
import app.model.ErrorDialogState
import app.onboarding.NavigationRouter
import app.raus.RausState

class CertRequestLazyContent internal constructor(
	private val navigator: NavigationRouter,
	private val context: Context,
	private val viewModel: RausState,
	private val pageIndex: Int,
	private val state: x0.i_2,
	private val coroutineScope: li.d0_2,
	private val theme: y.u0_2,
	private val keyboardController: n2_2?,
	private val focusManager: x0.q_2,
	private val provinceState: MutableState<ErrorDialogState?>
) : (LazyListScope) -> Unit {

	override operator fun invoke(lazyListScope: LazyListScope) = lazyListScope.run {

		item(content = q0.b_2.c(775070667, HeaderItem(navigator), true))
		item(content = q0.b_2.c(-1783405388, RausDataItem(context), true))
		item(content = q0.b_2.c(-551274093, NifItemContent(viewModel, pageIndex, state), true))
		item(content = q0.b_2.c(680857202, PhoneItemContent(viewModel, pageIndex, state), true))
		item(content = q0.b_2.c(1912988497, NifFieldContent(viewModel, pageIndex, state, coroutineScope, theme), true))
		item(content = q0.b_2.c(-1149847504, AddressItemContent(viewModel, context, focusManager), true))
		item(content = q0.b_2.c(82283791, PostalCodeFieldItem(viewModel, pageIndex, state), true))
		item(content = q0.b_2.c(1314415086, CityFieldItem(viewModel, pageIndex, state), true))
		item(content = q0.b_2.c(-1748420915, ProvinceItemContent(viewModel, pageIndex, keyboardController, state, coroutineScope, theme), true))
		// This is the last row, so the continue button comes after every field, and it is the only
		// row that receives provinceState.
		item(content = q0.b_2.c(-516289620, ContinueButtonItem(x.q_2.a, focusManager, viewModel, navigator, provinceState), true))

	}
}
