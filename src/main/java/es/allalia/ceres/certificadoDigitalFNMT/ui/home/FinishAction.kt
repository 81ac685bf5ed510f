/*
 * Finishes the home activity when the navigation host requests closing.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.home

class FinishAction(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() = activity.finish()
}
