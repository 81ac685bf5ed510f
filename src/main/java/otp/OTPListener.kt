package otp

/** Told the one-time code that SMSReceiver found in an SMS. */
interface OTPListener {
    fun onOTPReceived(otp: String)
}
