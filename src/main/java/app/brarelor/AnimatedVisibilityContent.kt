/*
 * Three-argument function object that casts its arguments, then calls showDeleteDialog with the
 * stored request store and the composer.
 */
package app.brarelor

import app.certdetails.CertRequestStore
import certificate.detail.showDeleteDialog
import functions.ThreeArgFunction
import j0.b0_2
import j0.i_2
import s.v_2

class AnimatedVisibilityContent(
    val requestState: CertRequestStore,
    val flags: Int,
) : ThreeArgFunction {
    override fun invoke(
        scope: Any?,
        first: Any?,
        second: Any?,
    ): Any {
        scope as v_2
        val composer = first as i_2
        (second as Number).toInt()
        val marker = b0_2.a_5
        // Masking with 0xe keeps only bits 1 to 3; for example, flags 0x17 passes 0x6.
        showDeleteDialog(requestState, composer, flags and 0xe)
        return Unit
    }
}
