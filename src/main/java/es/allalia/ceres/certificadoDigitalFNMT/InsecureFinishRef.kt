/*
 * Wraps an InsecureAppActivity in a no-argument function whose invocation only closes that
 * activity.
 */
package es.allalia.ceres.certificadoDigitalFNMT

class InsecureFinishRef(val activity: InsecureAppActivity) : Function0<Unit> {
                                   override fun invoke() {
                                       activity.finish()
                                   }
                               }
