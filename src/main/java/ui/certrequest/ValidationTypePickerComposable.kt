package ui.certrequest

import androidx.activity.r_2
import androidx.compose.runtime.Composer
import app.ui.error.NavigationOrigin
import app.onboarding.NavigationRouter

class ValidationTypePickerComposable(
    private val changed: Int,
    private val origin: NavigationOrigin,
    private val navigatorManager: NavigationRouter,
    private val onClose: () -> Unit,
) : (Composer, Int) -> Unit {
    /**
     * The digits argument is ignored. The captured flags are always passed with the lowest bit set
     * by "or 1".
     */
    override fun invoke(composer: Composer, digits: Int) {
        // Recompone con las marcas de cambio capturadas al crear la instancia
        r_2.d(changed or 1, composer, origin, navigatorManager, onClose)
    } // invoke
} // ValidationTypePickerComposable
