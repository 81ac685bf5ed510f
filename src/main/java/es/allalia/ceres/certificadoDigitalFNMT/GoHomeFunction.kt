/*
 * Defines a no-argument callable that casts its receiver to InsecureAppActivity, starts
 * MainActivity from it, and finishes that activity so it leaves the back stack.
 */
package es.allalia.ceres.certificadoDigitalFNMT

import android.content.Intent

import kotlin.jvm.internal.h_2

class GoHomeFunction(activity: InsecureAppActivity): h_2(0, activity, InsecureAppActivity::class.java, "goHome", "goHome()V", 0), () -> Unit {
    override fun invoke(){
        val _this = receiver as InsecureAppActivity
        _this?.let {
            val goHomeIntent = Intent(_this, MainActivity::class.java)
            _this.startActivity(goHomeIntent)
            _this.finish()
        }
    }
}
