package es.allalia.ceres.certificadoDigitalFNMT.ui.language

import app.base.state.ViewStateBase

/**
 * View model of the language screen. The choice itself is stored by changeAppLocale, so nothing
 * here ever loads.
 */
class LanguageViewModel : ViewStateBase() {
    override fun isLoading(): Boolean = false
}
