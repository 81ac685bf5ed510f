/*
 * Shows the three document steps for an in-person request and a button to the office finder. The
 * fromList flag chooses the flow whose routes are used both for closing and for moving on, so the
 * same screen serves the onboarding flow and a request's detail. The screen holds no state of its
 * own; it only reads resources and calls navigatorManager.
 */
package app.office.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.trackScreen
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import app.ui.button.ButtonStyle
import app.ui.card.closeHeader
import app.ui.dialog.FnmtButton
import app.ui.dialog.StepLabel
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import app.ui.theme.titleTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R

/**
 * The documents to bring to the office, then the way to the offices: the map in the request flow,
 * the office list when opened from a request's detail (fromList).
 */
@Composable
fun NecessaryDocsScreen(
    navigatorManager: NavigationRouter,
    fromList: Boolean = false,
    origin: NavigationOrigin,
) {
    // Tracked under the origin passed in, so each flow reports its own visit.
    trackScreen(origin, "NecessaryDocsScreen")
    val context = LocalContext.current
    // Close pops the stack to this screen's route in the chosen flow: NecessaryDocListScreen when
    // fromList is true, NecessaryDocScreen in onboarding.
    val back = {
        navigatorManager.popBackStack(
            if (fromList) AppScreen.CertificateFlow.NecessaryDocListScreen.INSTANCE
            else AppScreen.OnboardingFlow.NecessaryDocScreen.INSTANCE,
            null
        )
    }
    // showDialog is given no loading or error state here and only wraps the screen.
    showDialog {
        Column(Modifier.fillMaxSize()) {
            closeHeader(onCloseClick = back)
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(R.dimen.fnmt_margin_32), 0.dp, dimensionResource(R.dimen.fnmt_margin_32), 0.dp)
            ) {
                // Spacing comes from dimension resources: 16 above the title, 18 between steps and
                // 32 below the button.
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Text(
                    stringResource(R.string.cert_req_presential_docs_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    style = titleTextStyle(context)
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                StepLabel(1, stringResource(R.string.cert_req_presential_docs_step1))
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                StepLabel(2, stringResource(R.string.cert_req_presential_docs_step2))
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                StepLabel(3, stringResource(R.string.cert_req_presential_docs_step3))
                // Weight 1 takes the space left in the column, which pins the button to the
                // bottom.
                Spacer(Modifier.weight(1f))
                // Moves on to the office map of the same flow: TalroNiaMapListScreen when fromList
                // is true, TalroNiaMapScreen otherwise.
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        navigatorManager.navigate(
                            if (fromList) AppScreen.CertificateFlow.TalroNiaMapListScreen.INSTANCE
                            else AppScreen.OnboardingFlow.TalroNiaMapScreen.INSTANCE
                        )
                    },
                    style = ButtonStyle.PRIMARY,
                    text = stringResource(R.string.cert_req_presential_docs_offices_button)
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            }
        }
    }
}
