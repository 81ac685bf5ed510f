package app.ui.listeners

import android.view.View
import androidx.media3.ui.c_2
import c4.Versions
import da.SearchFieldController
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.payment.PaymentWebViewActivity

// kind selects which target type and action this listener serves
class ActionClickListener(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog = (target as c_2.a_2).`this$0$`
                val player = dialog.K1
                if (player != null && player.I(29)) {
                    val params = es.allalia.ceres.certificadoDigitalFNMT.R()
                    val sdkInt = Versions.sdkInt
                    player.j(
                        params
                            .b()
                            .b(1)
                            .g(1)
                            .a(),
                    )
                    val newLabel = dialog.getResources().getString(R.string.exo_track_selection_auto)
                    dialog.f.b[1] = newLabel
                    dialog.l.dismiss()
                }
            }
            1 -> {
                val controller = target as SearchFieldController
                val editText = controller.editText
                if (editText != null) {
                    editText.text?.clear()
                    controller.onTextCleared()
                }
            }
            else -> {
                val activity = target as PaymentWebViewActivity
                val i = PaymentWebViewActivity.requestCode
                activity.notifyPaymentEvent("PAYMENT_BACK")
                activity.finishPayment()
            }
        }
    }
}
