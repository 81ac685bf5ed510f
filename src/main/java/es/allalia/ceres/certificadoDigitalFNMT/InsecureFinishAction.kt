/*
 * A no-argument callback that only finishes the given InsecureAppActivity when invoked, starting
 * nothing in its place.
 */
package es.allalia.ceres.certificadoDigitalFNMT

class InsecureFinishAction(val activity: InsecureAppActivity) : Function0<Unit> {
                                       override fun invoke() {
                                           activity.finish()
                                       }
                                   }
