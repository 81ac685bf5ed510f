/*
 * Draws the province row. The text comes from label, and the error flag is set when labelError is
 * non-null, with labelError passed on as well. Unlike the NIF and phone rows, typing goes through
 * ProvinceSelector. A change builds a ProvinceKeyboardHandler holding the keyboard controller,
 * dialog state, coroutine scope and theme, and the error icon runs ClearProvinceAction.
 */
package app.request.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.n2_2
import app.raus.RausState
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.dialog.PasswordTextFields

class ProvinceItemContent internal constructor(
	private val viewModel: RausState,
	pageIndex: Int,
	private val keyboardController: n2_2?,
	private val dialogState: x0.i_2,
	private val coroutineScope: li.d0_2,
	private val theme: y.u0_2
) : (LazyItemScope, Composer, Int) -> Unit {

	@Suppress("UNCHECKED_CAST")
	override operator fun invoke(
		lazyItemScope: LazyItemScope,
		composer: Composer,
		lifecycleState: Int
	) {
		// Skip recomposition when nothing changed
		if ((lifecycleState and 0x51) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			val label = viewModel.label
			val isErrorModel = viewModel.labelError != null
			val attempts = viewModel.labelError

			// remember(viewModel)
			composer.startReplaceableGroup(1157296644)
			// ProvinceSelector is kept across recompositions and rebuilt only when viewModel
			// differs from the previous composition.
			val providerChanged = composer.changed(viewModel)
			var providerCode = composer.rememberedValue()
			if (providerChanged || providerCode == Composer.Empty) {
				providerCode = ProvinceSelector(viewModel)
				composer.updateRememberedValue(providerCode)
			}
			composer.endReplaceableGroup()

			// This handler is built anew on each non-skipped composition from this class's fixed
			// constructor values.
			val onChangeText = ProvinceKeyboardHandler(keyboardController, dialogState, coroutineScope, theme)

			// remember(viewModel)
			composer.startReplaceableGroup(1157296644)
			val clearChanged = composer.changed(viewModel)
			var onErrorIconClick = composer.rememberedValue()
			if (clearChanged || onErrorIconClick == Composer.Empty) {
				onErrorIconClick = ClearProvinceAction(viewModel)
				composer.updateRememberedValue(onErrorIconClick)
			}
			composer.endReplaceableGroup()

			// Passes 0 where the NIF and phone rows pass 6 and 196608.
			PasswordTextFields(
				null,
				label,
				providerCode as (String) -> Unit,
				R.string.cert_req_ask_address_province_placeholder,
				R.string.cert_req_ask_address_province_title,
				isErrorModel,
				onChangeText,
				null,
				attempts,
				0,
				null,
				false,
				false,
				false,
				false,
				0,
				0,
				onErrorIconClick as () -> Unit,
				false,
				composer,
				0,
				0,
				392833
			)
			d0.l0_2.j(R.dimen.fnmt_margin_32, composer, Modifier, composer, 0)
		}
	}

}
