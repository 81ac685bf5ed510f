package es.allalia.ceres.certificadoDigitalFNMT.ui.payment.viewmodel

import androidx.lifecycle.ViewModel
import g.AppContext

/**
 * View model of the payment success screen. It only gives the screen the app preferences, where
 * the screen's button marks the request detail for an update before going back to it.
 */
class PaymentSuccessViewModel(val preferencesRepository: AppContext) : ViewModel()
