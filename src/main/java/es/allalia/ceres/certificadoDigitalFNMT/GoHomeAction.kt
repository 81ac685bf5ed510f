/*
 * Opens MainActivity from the given InsecureAppActivity when invoked, then finishes that activity
 * so it leaves the back stack.
 */
package es.allalia.ceres.certificadoDigitalFNMT

import android.content.Intent

class GoHomeAction(val activity: InsecureAppActivity) : () -> Unit {
                                 override fun invoke() {
                                     activity.startActivity(Intent(activity, MainActivity::class.java))
                                     activity.finish()
                                 }
                             }
