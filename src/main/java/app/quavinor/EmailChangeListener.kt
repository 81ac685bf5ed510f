package app.quavinor

import kotlin.jvm.internal.Lambda
import app.appointment.FormViewModelBase

/**
 * Ignores the flag and stores the trimmed viewModel.name (the city) through setSurname, the
 * setter of the same holder.
 */
class EmailChangeListener(val viewModel: FormViewModelBase) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override final fun invoke(flag: Boolean) {
        viewModel.setSurname(viewModel.name.trim().toString())
    }
}
