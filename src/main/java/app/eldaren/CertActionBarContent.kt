/*
 * Shows FlowSteps for the certificate import flow, passing it the navigation router and the import
 * password screen object.
 */
package app.eldaren

import androidx.compose.runtime.Composable
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps

@Composable
fun CertActionBarContent(viewModel: NavigationRouter) {
    FlowSteps(viewModel, AppScreen.CertificateImportFlow.CertificateImportPasswordScreen.INSTANCE)
}
