/*
 * Shows how far the user has got in a multi-screen flow, as a formatted step label over a row of
 * small bars. FlowSteps reads the user's choices from NavigationRouter.defaultParams, which is
 * shared static state and must already be set before this runs. Its local getCurrentStep maps the
 * route, onboarding type and appointment type to a step number, and getTotalSteps picks the flow
 * length. Both numbers feed the label and the bar row, where each step becomes one StepDot that is
 * active or gray.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.theme.bodyTextStyle
import app.model.AppointmentType
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import onboarding.OnboardingType

/**
 * Steps indicator showing the current step and the total steps of the flow the given route belongs to.
 */
@Composable
fun FlowSteps(navigatorManager: NavigationRouter, route: AppScreen) {
    //User selected options
    val onboardingType = OnboardingType.parse(NavigationRouter.defaultParams.onBoardingTypeName)
    // Both values are parsed again on every composition. Every `when` below names each enum value
    // and has no else branch, so adding a new enum value makes these tables fail to compile until
    // it is handled.
    val appointmentType = AppointmentType.parse(NavigationRouter.defaultParams.validationTypeName)

    //Current step (carreful getting or setting the actual step)
    fun getCurrentStep(): Int {
        // Each branch compares the route by equality with a singleton INSTANCE, and the first
        // match wins. ADMINISTRATIVE always maps to 0, as does any route not listed. A 0 draws no
        // active bars.
        return when {
            // Terms and conditions open every onboarding flow, so this is step 1 for every
            // onboarding type.
            route == AppScreen.OnboardingFlow.TermsAndConditionsScreen.INSTANCE -> {
                1
            }
            // REPRESENTATIVE usually sits one step ahead of CITIZEN on the same screen, for
            // example 5 versus 4 here.
            route == AppScreen.OnboardingFlow.CheckDnieAddressScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE ->  5
                    OnboardingType.CITIZEN ->  4
                    OnboardingType.ADMINISTRATIVE ->  0
                }
            }
            // These values equal the totals for a representative (9) and for a citizen on
            // VIDEOCALL or DNIE (8), so this screen fills every bar.
            route == AppScreen.OnboardingFlow.DnieSummaryScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE ->  9
                    OnboardingType.CITIZEN ->  8
                    OnboardingType.ADMINISTRATIVE ->  0
                }
            }
            // These are the same numbers FillInSmsScreen uses, so both screens show the same
            // progress for a given onboarding type.
            route == AppScreen.OnboardingFlow.DnieLastStepScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE ->  8
                    OnboardingType.CITIZEN ->  7
                    OnboardingType.ADMINISTRATIVE ->  0
                }
            }
            // The step also depends on the appointment type. For example, a citizen with DNIE gets
            // 3, and a representative with VIDEOCALL gets 6.
            route == AppScreen.OnboardingFlow.EmailCheckScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE -> {
                        when (appointmentType) {
                            AppointmentType.VIDEOCALL -> 6
                            AppointmentType.APPOINTMENT -> 5
                            AppointmentType.DNIE -> 4
                        }
                    }
                    OnboardingType.CITIZEN -> {
                        when (appointmentType) {
                            AppointmentType.VIDEOCALL -> 5
                            AppointmentType.APPOINTMENT -> 5
                            AppointmentType.DNIE -> 3
                        }
                    }
                    OnboardingType.ADMINISTRATIVE -> 0
                }
            }
            route == AppScreen.OnboardingFlow.EmailOtpScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE -> 4
                    OnboardingType.CITIZEN -> 3
                    OnboardingType.ADMINISTRATIVE -> 0
                }
            }
            route == AppScreen.OnboardingFlow.FillInSmsScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE -> 8
                    OnboardingType.CITIZEN -> 7
                    OnboardingType.ADMINISTRATIVE -> 0
                }
            }
            route == AppScreen.OnboardingFlow.InsertCanScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE -> 6
                    OnboardingType.CITIZEN -> 5
                    OnboardingType.ADMINISTRATIVE -> 0
                }
            }
            route == AppScreen.OnboardingFlow.InsertPinScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE -> 7
                    OnboardingType.CITIZEN -> 6
                    OnboardingType.ADMINISTRATIVE -> 0
                }
            }
            // Both user types get 2 here. The total is 3 only when forDownload is set; otherwise
            // it falls back to the onboarding totals.
            route == AppScreen.CertificateFlow.InsertCertificatePasswordScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE -> 2
                    OnboardingType.CITIZEN -> 2
                    OnboardingType.ADMINISTRATIVE -> 0
                }
            }
            // This is always one below EmailCheckScreen for the same combination, for example
            // representative with APPOINTMENT gives 4 here and 5 there.
            route == AppScreen.OnboardingFlow.InsertEmailFormScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE -> {
                        when (appointmentType) {
                            AppointmentType.VIDEOCALL -> 5
                            AppointmentType.APPOINTMENT -> 4
                            AppointmentType.DNIE -> 3
                        }
                    }
                    OnboardingType.CITIZEN -> {
                        when (appointmentType) {
                            AppointmentType.VIDEOCALL -> 4
                            AppointmentType.APPOINTMENT -> 4
                            AppointmentType.DNIE -> 2
                        }
                    }
                    OnboardingType.ADMINISTRATIVE -> 0
                }
            }
            route == AppScreen.OnboardingFlow.InsertPhoneNumberScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE -> 7
                    OnboardingType.CITIZEN -> 6
                    OnboardingType.ADMINISTRATIVE -> 0
                }
            }
            route == AppScreen.CertificateFlow.InstallCertificateInfoScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE -> 3
                    OnboardingType.CITIZEN -> 3
                    OnboardingType.ADMINISTRATIVE -> 0
                }
            }
            // Step 1 of the download flow, whose total of 3 comes from the forDownload flag and
            // not from this route.
            route == AppScreen.CertificateFlow.DownloadTermsAndConditionsScreen.INSTANCE -> {
                1
            }
            // Only citizens get a step on the TalroNia screens, and the info and map screens share
            // step 6.
            route == AppScreen.OnboardingFlow.TalroNiaInfoScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE -> 0
                    OnboardingType.CITIZEN -> 6
                    OnboardingType.ADMINISTRATIVE -> 0
                }
            }
            route == AppScreen.OnboardingFlow.TalroNiaMapScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE -> 0
                    OnboardingType.CITIZEN -> 6
                    OnboardingType.ADMINISTRATIVE -> 0
                }
            }
            route == AppScreen.OnboardingFlow.VideocallLastStepScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE -> 9
                    OnboardingType.CITIZEN -> 8
                    OnboardingType.ADMINISTRATIVE -> 0
                }
            }
            route == AppScreen.OnboardingFlow.InsertDniFormScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE -> 3
                    OnboardingType.CITIZEN -> 2
                    OnboardingType.ADMINISTRATIVE -> 0
                }
            }
            route == AppScreen.OnboardingFlow.InsertLastNameFormScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE -> 4
                    OnboardingType.CITIZEN -> 3
                    OnboardingType.ADMINISTRATIVE -> 0
                }
            }
            // Only a representative on VIDEOCALL gets a step here, 2. Every other combination
            // falls to 0.
            route == AppScreen.OnboardingFlow.InsertDniRausScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE -> {
                        when (appointmentType) {
                            AppointmentType.VIDEOCALL -> 2
                            AppointmentType.DNIE -> 0
                            AppointmentType.APPOINTMENT -> 0
                        }
                    }
                    OnboardingType.CITIZEN -> 0
                    OnboardingType.ADMINISTRATIVE -> 0
                }
            }
            // A representative gets 3 with VIDEOCALL or 2 with DNIE. This is the same step that
            // InsertDniRausScreen shows for VIDEOCALL, plus one.
            route == AppScreen.OnboardingFlow.InsertNifRausScreen.INSTANCE -> {
                when (onboardingType) {
                    OnboardingType.REPRESENTATIVE -> {
                        when (appointmentType) {
                            AppointmentType.VIDEOCALL -> 3
                            AppointmentType.DNIE -> 2
                            AppointmentType.APPOINTMENT -> 0
                        }
                    }
                    OnboardingType.CITIZEN -> 0
                    OnboardingType.ADMINISTRATIVE -> 0
                }
            }
            // Steps 1 to 3 of the import flow match the total of 3 that getTotalSteps gives any
            // CertificateImportFlow route.
            route == AppScreen.CertificateImportFlow.CertificateImportPasswordScreen.INSTANCE -> {
                1
            }
            route == AppScreen.CertificateImportFlow.CertificateImportSummaryScreen.INSTANCE -> {
                2
            }
            route == AppScreen.CertificateImportFlow.CertificateImportSuccessScreen.INSTANCE -> {
                3
            }
            // Steps 1 and 2 line up with the total of 2 only when fromDorraRex is set, because
            // getTotalSteps does not check the DorraRexFlow route type.
            route == AppScreen.DorraRexFlow.DorraRexInsertCanScreen.INSTANCE -> {
                1
            }
            route == AppScreen.DorraRexFlow.DorraRexLastStepScreen.INSTANCE -> {
                2
            }
            else -> 0
        }
    }
    // The fallback total depends on the onboarding type. A citizen's total also varies with the
    // appointment type, while every other type, ADMINISTRATIVE included, gets 9.
    fun getTotalSteps(): Int {
        // The order of the checks matters. forDownload wins over fromDorraRex, and both win over
        // the route type. A route is therefore counted against the flow flag, even if it belongs
        // to another flow.
        return when {
            NavigationRouter.defaultParams.forDownload -> {//Download flow, 3 screens
                3
            }
            NavigationRouter.defaultParams.fromDorraRex -> { //From DNIe viewer flow, 2 screens
                2
            }
            route is AppScreen.CertificateImportFlow -> { //From certificate import flow, 3 screens
                3
            }
            else -> {
                // For example, a citizen with APPOINTMENT gets 6, a citizen with DNIE gets 8, and
                // a representative gets 9 whatever the appointment type.
                when (onboardingType) {
                    OnboardingType.CITIZEN -> {
                        when (appointmentType) {
                            AppointmentType.VIDEOCALL -> 8
                            AppointmentType.DNIE -> 8
                            AppointmentType.APPOINTMENT -> 6
                        }
                    }
                    else -> 9
                }
            }
        }
    }

    // Both values are computed once per composition. The nested functions capture route and the
    // parsed types from the enclosing scope.
    val currentStep = getCurrentStep()
    val totalSteps = getTotalSteps()

    Column(
        verticalArrangement = Arrangement.Center
    ) {
        // The string resource receives the current step and the total as its two format arguments,
        // in that order.
        Text(
            text = stringResource(R.string.common_flow_steps_body, currentStep, totalSteps),
            style = bodyTextStyle(LocalContext.current),
            color = colorResource(R.color.fnmt_dark),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_4)))
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The first currentStep bars are active. For example, current 3 and total 8 give 3
            // active bars followed by 5 gray ones.
            repeat(currentStep) {
                StepDot(isActive = true) // completed/current
            }
            // When currentStep equals or exceeds totalSteps, no gray bars are drawn, and the row
            // holds currentStep bars.
            if (currentStep < totalSteps) {
                repeat(totalSteps - currentStep) {
                    StepDot(isActive = false)
                }
            }
        }
    }
}

/**
 * Draws one progress bar, colored primary when active and gray otherwise, followed by its spacing.
 */
@Composable
fun StepDot(isActive: Boolean) {
    Row {
        // The empty Column only paints a 16 by 4 dp bar. Clipping before background keeps the
        // color inside the rounded shape. The Int argument to RoundedCornerShape is a percentage
        // of the bar's size, not dp.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(10))
                .background(
                    colorResource(if (isActive) R.color.fnmt_primary else R.color.fnmt_gray)
                )
                .width(16.dp)
                .height(4.dp)
        ) {
        }
        // A spacer follows every bar, including the last one, so the row ends with one extra gap
        // on the right.
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.fnmt_margin_4)))
    }
}
