/*
 * Draws the NIF row as a PasswordTextFields bound to RausState, followed by a call taking the 32
 * margin dimension. The text comes from nif, and the error flag is true exactly when attempts is
 * non-null; attempts is also passed on. Typing, change and error-icon clicks go to
 * UppercaseNifHandler, ResetStepAction and ClearNifAction.
 */
package app.request.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.raus.RausState
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.dialog.PasswordTextFields

class NifItemContent internal constructor(
	private val viewModel: RausState,
	pageIndex: Int,
	private val state: x0.i_2
) : (LazyItemScope, Composer, Int) -> Unit {

	/**
	 * Remembered values come back as Any?, so they are cast to function types when passed on.
	 */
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
			val label = viewModel.nif
			val isErrorModel = viewModel.attempts != null
			val attempts = viewModel.attempts

			// remember(viewModel)
			composer.startReplaceableGroup(1157296644)
			// Each remembered lambda is rebuilt only on first composition or when viewModel
			// differs from the last composition, so recompositions reuse the same instance. Both
			// groups must stay in this order, because remembered slots are read by position.
			val transformerChanged = composer.changed(viewModel)
			var transformer = composer.rememberedValue()
			if (transformerChanged || transformer == Composer.Empty) {
				transformer = UppercaseNifHandler(viewModel)
				composer.updateRememberedValue(transformer)
			}
			composer.endReplaceableGroup()

			// This one is not remembered, so a fresh ResetStepAction is made on every composition.
			val onChangeText = ResetStepAction(state)

			// remember(viewModel)
			composer.startReplaceableGroup(1157296644)
			val clearChanged = composer.changed(viewModel)
			var onErrorIconClick = composer.rememberedValue()
			if (clearChanged || onErrorIconClick == Composer.Empty) {
				onErrorIconClick = ClearNifAction(viewModel)
				composer.updateRememberedValue(onErrorIconClick)
			}
			composer.endReplaceableGroup()

			PasswordTextFields(
				null,
				label,
				transformer as (String) -> Unit,
				R.string.cert_req_raus_nif_placeholder,
				R.string.cert_req_raus_nif_hint,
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
