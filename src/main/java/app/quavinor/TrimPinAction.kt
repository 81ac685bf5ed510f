/*
 * Ignores its Boolean argument and copies the trimmed city into province, so " ab " becomes "ab".
 */
package app.quavinor

import app.appointment.FormViewModelBase

class TrimPinAction(
    private val viewModel: FormViewModelBase,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        p1 as Boolean
        viewModel.setProvince(viewModel.getCity().trim())
    }
}
