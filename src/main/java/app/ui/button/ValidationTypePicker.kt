/*
 * Shows the buttons a user can pick to choose how a certificate request is validated: videocall,
 * appointment and DNIe. The remote config model, the onboarding type and the view model's DNIe
 * flag decide which buttons appear. In portrait the buttons are stacked, and each click logs an
 * analytics event except the appointment one, which logs an empty parameter map. In landscape the
 * same buttons share one row with equal weights and log nothing. Every click reports the chosen
 * AppointmentType to the caller through onClick.
 */
package app.ui.button

import android.content.res.Configuration
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.RemoteConfigValidationTypeModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.viewmodel.ValidationTypePickerViewModel
import app.analytics.AnalyticsEvent
import app.analytics.logEvent
import app.model.AppointmentType
import onboarding.OnboardingType

@Composable
fun ValidationTypePicker(
    model: RemoteConfigValidationTypeModel?,
    showDnieFlow: Boolean,
    viewModel: ValidationTypePickerViewModel = hiltViewModel(),
    onboardingType: OnboardingType,
    onClick: (AppointmentType) -> Unit) {

    // The appointment button is offered only to citizens, in both layouts.
    val isCitizen = onboardingType == OnboardingType.CITIZEN

    // The administrative type gets an empty label here, and so does dnieText below.
    val videocallText = when (onboardingType) {
        OnboardingType.CITIZEN -> stringResource(id = R.string.cert_req_req_type_selector_videocall_button)
        OnboardingType.REPRESENTATIVE -> stringResource(id = R.string.cert_req_raus_request_options_videocall_button)
        OnboardingType.ADMINISTRATIVE -> ""
    }

    val dnieText = when (onboardingType) {
        OnboardingType.CITIZEN -> stringResource(id = R.string.cert_req_req_type_selector_dnie_button)
        OnboardingType.REPRESENTATIVE -> stringResource(id = R.string.cert_req_raus_request_options_dnie_button)
        OnboardingType.ADMINISTRATIVE -> ""
    }

    // Only the representative type puts the DNIe icon at the start.
    val dnieIconPosition = when (onboardingType) {
        OnboardingType.CITIZEN -> IconPosition.END
        OnboardingType.REPRESENTATIVE -> IconPosition.START
        OnboardingType.ADMINISTRATIVE -> IconPosition.END
    }

    // Only portrait counts as vertical. Any other orientation value falls through to the row
    // layout.
    val verticalLayout = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT

    // The DNIe button depends on the view model's value, read on each composition. A null model
    // cannot hide it.
    val showDnie = viewModel.showDnieFlow.value

    if(verticalLayout){

        // A null model makes this comparison false, so no videocall button is shown when there is
        // no config.
        if(model?.videocall ==  true){
            IconTextButton(
                onClick = {
                    logEvent(
                        AnalyticsEvent.VideoIdButtonClick, mapOf(
                            "onclick" to "video_id_button",
                        )
                    )

                    onClick(AppointmentType.VIDEOCALL)
                },
                text = videocallText,
                iconRes = R.drawable.ic_videocall,
                iconPosition = IconPosition.END
            )
        }
        if(model?.appointment ==  true && isCitizen) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_12)))
            IconTextButton(
                onClick = {
                    logEvent(
                        AnalyticsEvent.AppointmentButtonClick, emptyMap()
                    )

                    onClick(AppointmentType.APPOINTMENT)
                },
                text = stringResource(id = R.string.cert_req_req_type_selector_appointment_button),
                iconRes = R.drawable.ic_appointment,
                iconPosition = IconPosition.START
            )
        }

        if(showDnie){
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_12)))
            IconTextButton(
                onClick = {

                    logEvent(
                        AnalyticsEvent.DnieButtonClick, mapOf(
                            "onclick" to "dnie_button",
                        )
                    )

                    onClick(AppointmentType.DNIE)
                },
                text = dnieText,
                iconRes = R.drawable.ic_dnie,
                iconPosition = dnieIconPosition
            )
        }

    }else{

        // The row gets its own 32 horizontal margin. Each button has weight 1f, so the buttons
        // shown split the width equally. For example, two buttons each take half of the width left
        // after the 12 spacer.
        Row (
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.fnmt_margin_32), vertical = 0.dp)
        ) {
            if(model?.videocall ==  true){
                IconTextButton(
                    modifier = Modifier.weight(1f),
                    onClick = {
                        onClick(AppointmentType.VIDEOCALL)
                    },
                    text = videocallText,
                    iconRes = R.drawable.ic_videocall,
                    iconPosition = IconPosition.END
                )
            }
            if(model?.appointment ==  true && isCitizen) {
                // Here model is known to be non-null because the outer check passed. The spacer is
                // added only when a videocall button comes before this one.
                if(model.videocall){
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.fnmt_margin_12)))
                }
                IconTextButton(
                    modifier = Modifier.weight(1f),
                    onClick = {
                        onClick(AppointmentType.APPOINTMENT)
                    },
                    text = stringResource(id = R.string.cert_req_req_type_selector_appointment_button),
                    iconRes = R.drawable.ic_appointment,
                    iconPosition = IconPosition.START
                )
            }

            // Adds a gap before DNIe only when some button is already in the row. For example, a
            // representative with videocall off gets DNIe alone with no leading gap. A citizen
            // with appointment on gets appointment, a gap, then DNIe.
            if(showDnie && (model?.videocall == true || (model?.appointment == true && isCitizen))) {
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.fnmt_margin_12)))
            }

            if(showDnie){
                IconTextButton(
                    modifier = Modifier.weight(1f),
                    onClick = {
                        onClick(AppointmentType.DNIE)
                    },
                    text = dnieText,
                    iconRes = R.drawable.ic_dnie,
                    iconPosition = dnieIconPosition
                )
            }
        }
    }
}
