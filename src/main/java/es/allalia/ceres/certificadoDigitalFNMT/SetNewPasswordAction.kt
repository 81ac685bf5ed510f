/*
 * A callback that opens the system screen for setting a new device lock password, then finishes
 * the given InsecureAppActivity.
 */
package es.allalia.ceres.certificadoDigitalFNMT

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent

class SetNewPasswordAction(val activity: InsecureAppActivity, val context: Context) :
    Function0<Unit> {
                                                 override fun invoke() {
                                                     val intent = Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD)
                                                     // The intent is started from the supplied context,
                                                     // not from the activity that is finished afterward.
                                                     context.startActivity(intent)
                                                     activity.finish()
                                                 }
                                             }
