/*
 * Dispatches a view click by kind: kinds 0 and 1 pass the target to their types' static handlers,
 * and any other kind reports PAYMENT_CLOSE and finishes the payment activity.
 */
package app.ui.listeners

import android.view.View
import androidx.media3.ui.c_2
import es.allalia.ceres.certificadoDigitalFNMT.ui.payment.PaymentWebViewActivity

// kind selects which target type and action this listener serves
class ClickHandler(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> c_2.a(target as c_2)
            1 -> ViewClickHelper.handleClick(target as ViewClickHelper, view)
            else -> {
                // Any other kind casts target to PaymentWebViewActivity, so a mismatched target
                // throws ClassCastException.
                val activity = target as PaymentWebViewActivity
                val i = PaymentWebViewActivity.requestCode
                activity.notifyPaymentEvent("PAYMENT_CLOSE")
                activity.finishPayment()
            }
        }
    }
}
