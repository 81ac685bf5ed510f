/*
 * Draws one place suggestion as clickable text in fnmt_dark, using the list text style. A null
 * suggestion shows as empty text, and a click runs SelectItemAction for that suggestion.
 */
package app.request.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.places.PlaceSuggestionVO
import app.raus.RausState
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.theme.listTextStyle

class RequestItemsContent internal constructor(
	private val items: List<PlaceSuggestionVO>,
	private val context: Context,
	private val viewModel: RausState
) : (LazyItemScope, Int, Composer, Int) -> Unit {

	override operator fun invoke(
		itemsItemChild: LazyItemScope,
		i: Int,
		composer: Composer,
		changed: Int,
	) {
		// Change flags for the item scope and the index
		var dirty = changed
		if ((changed and 0xe) == 0) {
			dirty = (if (composer.changed(itemsItemChild)) 4 else 2) or changed
		}
		if ((changed and 0x70) == 0) {
			dirty = dirty or (if (composer.changed(i)) 32 else 16)
		}
		// For example, changed = 0 with both unchanged gives dirty = 18, and 18 and 0x2db is 18,
		// not 146, so the body still runs while skipping.
		if ((dirty and 0x2db) != 146 || !composer.skipping) {
			val placeSuggestion = items[i]
			if ((((dirty and 0x70) or (dirty and 0xe)) and 0x281) != 128 || !composer.skipping) {
				val text = placeSuggestion.suggestion.orEmpty()
				val textStyle = listTextStyle(context)
				val color = r1.b_2.a(R.color.fnmt_dark, composer)

				h0.o1_2.c(
					text,
					u.t_2.d(
						eb.b_2.D(x.f1_2.f(Modifier), androidx.activity.r_2.y(R.dimen.fnmt_margin_8, composer)),
						SelectItemAction(viewModel, placeSuggestion)
					),
					color,
					0L,
					null,
					null,
					null,
					0L,
					null,
					f2.h_2(5),
					0L,
					0,
					false,
					2,
					null,
					textStyle,
					composer,
					0,
					3072,
					24056
				)
			} else {
				composer.skipToGroupEnd()
			}
		} else {
			composer.skipToGroupEnd()
		}
	}

}
