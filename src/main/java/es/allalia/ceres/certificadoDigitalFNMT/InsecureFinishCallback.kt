/*
 * Callback that just finishes the given InsecureAppActivity when invoked.
 */
package es.allalia.ceres.certificadoDigitalFNMT

class InsecureFinishCallback(val activity: InsecureAppActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
