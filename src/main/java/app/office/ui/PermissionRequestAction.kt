package app.office.ui

import com.google.accompanist.permissions.a_2
import app.onboarding.NavigationRouter
import app.navigation.AppScreen

// Opens the office map, or launches the permission request first.
class PermissionRequestAction(
    private val permissionState: a_2,
    private val controller: NavigationRouter
) : () -> Unit {
    override fun invoke() {
        // Navigation happens only when a() returns true; otherwise b() runs and this call does not
        // navigate.
        if (permissionState.a()) {
            controller.navigate(AppScreen.OnboardingFlow.TalroNiaMapScreen.INSTANCE)
        } else {
            permissionState.b()
        }
    }
}
