/*
 * Draws the phone row with the same structure as NifItemContent. The text comes from description,
 * and the error flag is set exactly when timeout is non-null, with timeout also passed on. Typing
 * goes through UppercasePhoneHandler, changes through HideDialogAction and the error icon through
 * ClearPhoneAction.
 */
package app.request.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.raus.RausState
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.dialog.PasswordTextFields

class PhoneItemContent internal constructor(
	private val viewModel: RausState,
	pageIndex: Int,
	private val state: x0.i_2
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
			val label = viewModel.description
			val isErrorModel = viewModel.timeout != null
			val attempts = viewModel.timeout

			// remember(viewModel)
			composer.startReplaceableGroup(1157296644)
			val transformerChanged = composer.changed(viewModel)
			var transformer = composer.rememberedValue()
			// The first composition finds Composer.Empty and stores a new handler. Later
			// compositions reuse it unless viewModel changed, which keeps the callback stable for
			// PasswordTextFields.
			if (transformerChanged || transformer == Composer.Empty) {
				transformer = UppercasePhoneHandler(viewModel)
				composer.updateRememberedValue(transformer)
			}
			composer.endReplaceableGroup()

			// HideDialogAction makes the same j(6) call as the NIF row's ResetStepAction.
			val onChangeText = HideDialogAction(state)

			// remember(viewModel)
			composer.startReplaceableGroup(1157296644)
			val clearChanged = composer.changed(viewModel)
			var onErrorIconClick = composer.rememberedValue()
			if (clearChanged || onErrorIconClick == Composer.Empty) {
				onErrorIconClick = ClearPhoneAction(viewModel)
				composer.updateRememberedValue(onErrorIconClick)
			}
			composer.endReplaceableGroup()

			// Uses the same trailing arguments as the NIF row (6, 196608, 360065), where the
			// province row passes 0, 0 and 392833.
			PasswordTextFields(
				null,
				label,
				transformer as (String) -> Unit,
				R.string.cert_req_raus_data_phone,
				R.string.cert_req_phone_nr_text_field_title,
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
				6,
				0,
				onErrorIconClick as () -> Unit,
				false,
				composer,
				0,
				196608,
				360065
			)
			d0.l0_2.j(R.dimen.fnmt_margin_32, composer, Modifier, composer, 0)
		}
	}

}
