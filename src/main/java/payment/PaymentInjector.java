package payment;

import es.allalia.ceres.certificadoDigitalFNMT.ui.payment.PaymentWebViewActivity;

/** Injects the dependencies of the payment web page activity. */
public interface PaymentInjector {
  /**
   * Called at most once per activity, from BaseWebViewActivity when the activity's context becomes
   * available.
   */
  void injectPaymentWebViewActivity(PaymentWebViewActivity activity);
}
