package app.request.ui

import androidx.compose.runtime.MutableState
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.raus.viewmodel.RausViewModel

class NavigateBackAction internal constructor(private val navigator: NavigationRouter) : () -> Unit {

	override operator fun invoke() {
		// Returns to the insert-DNI RAUS screen by popping the back stack.
		navigator.popBackStack(AppScreen.OnboardingFlow.InsertDniRausScreen.INSTANCE, null)
	}
}

/**
 * Continue of the representative's DNI screen: the DNI (8 digits and its letter, as a video call
 * takes no NIE) is checked; a wrong one puts its message in the field, a right one goes on to the
 * company data.
 */
class ContinueAction internal constructor(
	private val viewModel: RausViewModel,
	private val dniState: MutableState<String>,
	private val navigator: NavigationRouter,
	private val errorState: MutableState<Int?>
) : () -> Unit {

	override operator fun invoke() {
		val dni = dniState.value
		errorState.value = when {
			!dni.matches(Regex("\\d{8}[A-Z]")) -> R.string.cert_req_insert_dni_wrong_format_error
			"TRWAGMYFPDXBNJZSQVHLCKE"[dni.take(8).toInt() % 23] != dni.last() -> R.string.cert_req_insert_dni_invalid_error
			else -> null
		}
		if (errorState.value == null) {
			navigator.params.dni = dni
			navigator.navigate(AppScreen.OnboardingFlow.InsertNifRausScreen.INSTANCE)
		}
	}
}
