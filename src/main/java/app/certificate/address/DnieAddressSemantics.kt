/*
 * Semantics block for the DNIe-address checkbox. It calls u_2.c with 1 on the receiver, then
 * passes the localized accessibility_checkbox_dnie_address string to u_2.b.
 */
package app.certificate.address

import android.content.Context
import s1.u_2
import s1.x_2

class DnieAddressSemantics(
    private val context: Context
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val semantics = p1 as x_2
        u_2.c(semantics, 1)
        val contentDescription = context.getString(es.allalia.ceres.certificadoDigitalFNMT.R.string.accesibility_checkbox_dnie_address)
        u_2.b(semantics, contentDescription)
        return Unit
    }
}
