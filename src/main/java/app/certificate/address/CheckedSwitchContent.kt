/*
 * Draws the DNIe-address switch. Its checked value comes from a Boolean state holder and both
 * switch colours are fnmt_primary. An accessibility semantics block is attached to its modifier.
 * Its change callback is a remembered BooleanStateSetter that writes straight back into the same
 * state.
 */
package app.certificate.address

import android.content.Context
import j0.j1_2

class CheckedSwitchContent(
    private val context: Context,
    private val checkedState: j1_2<Boolean>
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as j0.i_2
        // Skip when nothing changed and the composer allows skipping
        if (((p2 as Number).toInt() and 0xb) == 2 && composer.t()) {
            composer.z()
        } else {
            val checked = DnieAddressContent.readBoolean(checkedState)
            val switchColors = a.a_2.u(
                r1.b_2.a(es.allalia.ceres.certificadoDigitalFNMT.R.color.fnmt_primary, composer),
                r1.b_2.a(es.allalia.ceres.certificadoDigitalFNMT.R.color.fnmt_primary, composer),
                composer,
                60
            )
            val semantics = DnieAddressSemantics(context)
            val modifier = a2.m_2.Q(u0.f_2.a_2.a, false, semantics)
            // Remembered setter, recreated only when the state instance changes
            composer.e(1157296644)
            val stateChanged = composer.K(checkedState)
            var onCheckedChange: Any? = composer.f()
            // A new setter is stored when the state instance changed or the cached slot holds
            // j0.i_2.a_2.a; otherwise the cached one is reused.
            if (stateChanged || onCheckedChange == j0.i_2.a_2.a) {
                onCheckedChange = BooleanStateSetter(checkedState)
                composer.E(onCheckedChange)
            }
            composer.I()
            // The cast is unchecked; it succeeds at runtime because generic function types are
            // erased and the setter returns Unit.
            @Suppress("UNCHECKED_CAST")
            h0.l_2.a(
                checked,
                onCheckedChange as (Boolean) -> Unit,
                modifier,
                false,
                switchColors,
                null,
                composer,
                0,
                40
            )
        }
        return Unit
    }
}
