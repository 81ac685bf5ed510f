/*
 * Draws a full-screen dialog where the user picks whether the certificate is for themselves or for
 * a company they represent, then routes on. One select lambda writes the chosen type into
 * NavigationRouter.defaultParams before calling either callback, so the next screen reads the type
 * from that shared object rather than from an argument. The onboarding flag of that type decides
 * which of the two callbacks runs. The close button goes straight to onClose without writing any
 * type.
 */
package ui.certrequest

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.analytics.trackScreen
import app.onboarding.NavigationRouter
import app.ui.button.IconPosition
import app.ui.button.IconTextButton
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import app.ui.theme.bodyTextStyle
import app.ui.theme.headerTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.CloseButton
import onboarding.OnboardingType

/**
 * First screen of the request when remote config offers representatives a certificate
 * (certificateTypePicker): citizen or company representative. The choice is kept in the shared
 * params; the onboarding pages of that type follow unless they were already seen, else the
 * identification methods.
 */
@Composable
fun CertificateTypePicker(
    openOnboarding: () -> Unit,
    openCertificateTypeFlow: () -> Unit,
    onClose: () -> Unit,
) {
    // Called in the composable body, so it runs on each composition of this screen.
    trackScreen(NavigationOrigin.Onboarding, "CertificateTypePickerView")
    // Both the onboarding flags that select reads and the type it writes go through this shared
    // params object.
    val params = NavigationRouter.defaultParams
    // Stores the type's name first, then picks the route: CITIZEN reads
    // isOnBoardingCitizenEnabled, any other type reads isOnBoardingRepEnabled. For example,
    // REPRESENTATIVE with isOnBoardingRepEnabled false stores "REPRESENTATIVE" and calls
    // openCertificateTypeFlow.
    val select: (OnboardingType) -> Unit = { type ->
        params.onBoardingTypeName = type.name
        val onboardingPending =
            if (type == OnboardingType.CITIZEN) params.isOnBoardingCitizenEnabled else params.isOnBoardingRepEnabled
        if (onboardingPending) openOnboarding() else openCertificateTypeFlow()
    }
    showDialog {
        // Side and bottom margins but none at the top, and the whole column scrolls when the texts
        // do not fit.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = dimensionResource(R.dimen.fnmt_margin_32),
                    end = dimensionResource(R.dimen.fnmt_margin_32),
                    bottom = dimensionResource(R.dimen.fnmt_margin_32),
                )
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Leaves without choosing: nothing is written to the params.
            CloseButton(onCloseClick = onClose)
            Row(modifier = Modifier.fillMaxWidth()) {
                // Decorative header icon, hidden from screen readers by its null content
                // description.
                Image(
                    painter = painterResource(R.drawable.ic_fnmt_icon_black),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size)),
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
            // Title and subtitle are left-aligned across the full width, although the column
            // centres its children.
            Text(
                text = stringResource(R.string.cert_req_cert_type_selector_title),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.fnmt_dark),
                textAlign = TextAlign.Start,
                style = headerTextStyle(LocalContext.current),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
            Text(
                text = stringResource(R.string.cert_req_cert_type_selector_subtitle),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.fnmt_dark),
                textAlign = TextAlign.Start,
                style = bodyTextStyle(LocalContext.current),
            )
            Spacer(modifier = Modifier.weight(1f))
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            // Citizen choice, with its icon at the end; it passes CITIZEN to select.
            IconTextButton(
                onClick = { select(OnboardingType.CITIZEN) },
                text = stringResource(R.string.cert_req_cert_type_selector_citizen_button),
                iconRes = R.drawable.ic_cert_type_citizen,
                iconPosition = IconPosition.END,
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_12)))
            // Representative choice, with its icon at the start; ADMINISTRATIVE has no button on
            // this screen.
            IconTextButton(
                onClick = { select(OnboardingType.REPRESENTATIVE) },
                text = stringResource(R.string.cert_req_cert_type_selector_representative_button),
                iconRes = R.drawable.ic_cert_type_representative,
                iconPosition = IconPosition.START,
            )
        }
    }
}
