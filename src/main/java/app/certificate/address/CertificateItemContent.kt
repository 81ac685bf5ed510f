/*
 * Draws one row of the suggestion list. It builds a dirty mask from the item scope, the index, the
 * composer and the incoming change flags. Unless that mask says nothing changed and the composer
 * allows skipping, it shows the suggestion's text in fnmt_dark. The text gets a modifier built
 * from the fnmt_margin_8 dimension and wired to ConfirmSelectionAction for that item.
 * CertificateListBuilder creates it with the same page list whose size bounds the index.
 */
package app.certificate.address

import android.content.Context
import app.dnie.FlipViewState
import app.places.PlaceSuggestionVO

class CertificateItemContent(
    private val items: List<PlaceSuggestionVO>,
    private val context: Context,
    private val viewModel: FlipViewState
) : (Any?, Any?, Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val itemScope = p1 as y.f_2
        val index = (p2 as Number).toInt()
        val composer = p3 as j0.i_2
        val changed = (p4 as Number).toInt()
        // Work out which inputs changed so the item can be skipped
        var dirty = changed
        // When the caller left bits 0xe clear, the item scope's state is folded in: 4 if it
        // changed, 2 if not.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.K(itemScope)) 4 else 2) or changed
        }
        // Bits 0x70 are filled the same way for the index: 32 if it changed, 16 if not.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.j(index)) 32 else 16)
        }
        // Worked example: with changed = 0, dirty is at most 2 or 16 = 18, and 18 and 0x2db gives
        // 18, which is not 146, so the row is emitted.
        if ((dirty and 0x2db) != 146 || !composer.t()) {
            // The index comes from the list builder's count, so it stays below items.size; an
            // index outside it would throw IndexOutOfBoundsException.
            val item = items[index]
            if ((((dirty and 0x70) or (dirty and 0xe)) and 0x281) != 128 || !composer.t()) {
                // A null suggestion is shown as an empty string rather than failing.
                val suggestion = item.suggestion ?: ""
                val textStyle = g8.a_2.k(context)
                val color = r1.b_2.a(es.allalia.ceres.certificadoDigitalFNMT.R.color.fnmt_dark, composer)
                // The positional arguments after the modifier are passed through unchanged,
                // including f2.h_2(5) and 2.
                h0.o1_2.c(
                    suggestion,
                    u.t_2.d(
                        eb.b_2.D(
                            x.f1_2.f(u0.f_2.a_2.a),
                            androidx.activity.r_2.y(es.allalia.ceres.certificadoDigitalFNMT.R.dimen.fnmt_margin_8, composer)
                        ),
                        ConfirmSelectionAction(viewModel, item)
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
                composer.z()
            }
        } else {
            composer.z()
        }
        return Unit
    }
}
