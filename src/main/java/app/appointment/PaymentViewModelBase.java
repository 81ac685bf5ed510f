/*
 * Abstract contract for a payment view model on ErrorViewModel, covering progress and result
 * flags, a message and code, and setters for payment data.
 */
package app.appointment;

import app.ui.error.ErrorViewModel;

public abstract class PaymentViewModelBase extends ErrorViewModel {
    public abstract boolean isSubmitting();
    public abstract boolean isDone();
    public abstract boolean isValid();
    public abstract String getMessage();
    public abstract Integer getCode();
    public abstract void setPaymentInfo(String paymentId, boolean valid);
    public abstract boolean isRetryable();
    public abstract void clearError();
    public abstract void setLoading(boolean loading);
    public abstract void setCompleted(boolean completed);
    public abstract void setMessage(String message);
    public abstract void setCode(Integer code);
    /**
     * amount is a boxed Long, so callers may pass null, and unboxing it would throw
     * NullPointerException.
     */
    public abstract void setPaymentDetails(
            Long amount,
            String currency,
            String reference,
            String paymentId
    );
}
