package app.office.ui

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import app.onboarding.NavigationRouter
import app.navigation.AppScreen

// Opens the office map, or launches the permission request first.
@OptIn(ExperimentalPermissionsApi::class)
class PermissionRequestAction(
    private val permissionState: MultiplePermissionsState,
    private val controller: NavigationRouter
) : () -> Unit {
    override fun invoke() {
        // Navigation happens only when every permission is granted; otherwise the request is
        // launched and this call does not navigate.
        if (permissionState.allPermissionsGranted) {
            controller.navigate(AppScreen.OnboardingFlow.TalroNiaMapScreen.INSTANCE)
        } else {
            permissionState.launchMultiplePermissionRequest()
        }
    }
}
