/*
 * Composable screen that shows either the imported certificates or the certificate requests held
 * by the view model, choosing by navigatorManager.params.showInstalled. Choosing an item writes
 * identifiers into the shared navigatorManager.params and then navigates to the details screen, so
 * the details screen depends on those params being set first. On every ON_RESUME the view model is
 * refreshed and handed the router through setState. A LaunchedEffect closes the screen once the
 * view model reports loading. All content is built inside showDialog, which receives
 * isRequesting() and getError(), and the list area stays empty while a request is in progress.
 */
package app.brarelor

import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.trackScreen
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import certificate.detail.AppHeader
import certificate.detail.CertificateItem
import certificate.detail.CertificateListItem
import app.certdetails.CertificatesViewModel
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificatesListViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.OnLifecycleEvent
import app.ui.theme.titleTextStyle
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import app.navigation.AppScreen
import app.onboarding.NavigationRouter

/**
 * viewModel is typed as CertificatesViewModel but by default comes from Hilt as a
 * CertificatesListViewModel; origin is used only for the screen tracking call below.
 */
@Composable
fun CertificatesListView(
    viewModel: CertificatesViewModel = hiltViewModel<CertificatesListViewModel>(),
    navigatorManager: NavigationRouter,
    onClose: () -> Unit,
    origin: NavigationOrigin
) {
    trackScreen(origin, "CertificatesListView")
    // The top padding is the 32 margin in portrait and the 16 margin in landscape, while start and
    // end padding stay at 32 in both orientations.
    val margin = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
        dimensionResource(id = R.dimen.fnmt_margin_32)
    } else {
        dimensionResource(id = R.dimen.fnmt_margin_16)
    }
    // The effect is keyed on isLoading(), so it restarts whenever that value changes. When it is
    // true, the flag is cleared before onClose(), so it does not stay set once the screen closes.
    LaunchedEffect(viewModel.isLoading()) {
        if (viewModel.isLoading()) {
            viewModel.setLoading(false)
            onClose()
        }
    }

    // Only ON_RESUME is handled. refresh() runs before setState(navigatorManager), and the same
    // pair is reused by the retry action in ErrorView.
    OnLifecycleEvent{ _, event ->
        when(event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.refresh()
                viewModel.setState(navigatorManager)
            }
            else -> {}
        }
    }
    showDialog(
        viewModel.isRequesting(),
        viewModel.getError()
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            AppHeader { onClose() }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = dimensionResource(id = R.dimen.fnmt_margin_32),
                        top = margin,
                        end = dimensionResource(id = R.dimen.fnmt_margin_32),
                        bottom = 0.dp
                    )
            ) {
                // The logo is drawn only in portrait, which matches the smaller top margin used in
                // landscape.
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_fnmt_icon_black),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(id = R.dimen.app_header_icon_size))
                    )
                }

                // While a request is running, nothing below the logo is drawn. showDialog is given
                // the same isRequesting() value.
                if (!viewModel.isRequesting()) {
                    // The imported branch needs showInstalled to be true and the imported list to
                    // be loaded. For example, if showInstalled is true and the list is null, the
                    // requests branch is also skipped because it needs showInstalled to be false,
                    // so only the isImporting() check can still show anything.
                    if (navigatorManager.params.showInstalled != false &&
                        viewModel.getImportedCertificates() != null) {
                        // The list is read from the view model again here, and the !! relies on
                        // the null check in the condition above.
                        val imported: List<ImportedCertificate> =
                            viewModel.getImportedCertificates()!!
                        // An empty but loaded list shows EmptyView in place of the title and the
                        // list.
                        if (imported.isEmpty()) {
                            EmptyView(onClose, navigatorManager)
                        } else {
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                            val body = stringResource(id = R.string.cert_list_main_title_imported)
                            val context = LocalContext.current
                            Text(
                                text = body,
                                color = colorResource(id = R.color.fnmt_dark),
                                textAlign = TextAlign.Start,
                                style = titleTextStyle(context)
                            )
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Each tap passes the tapped certificate as it.
                                items(imported) { current ->
                                    CertificateItem(current) {
                                        navigatorManager.params.apply {
                                            // A certificate with no id is stored as -1, so dbId is
                                            // always assigned.
                                            dbId = it.id ?: -1
                                            isImported = true
                                        }
                                        // The full certificate object is stored along with its id,
                                        // and navigation happens only after all params are
                                        // written.
                                        navigatorManager.params.selectedCertificate = it
                                        navigatorManager.navigate(AppScreen.CertificateFlow.CertificateDetailsScreen.INSTANCE)
                                    }
                                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                                }
                            }
                        }
                    } else if (!navigatorManager.params.showInstalled
                        && viewModel.getCertificateRequests() != null) {
                        // The !! relies on the non-null check in the else-if condition.
                        val requests =
                            viewModel.getCertificateRequests()!!
                        // As in the imported branch, an empty requests list shows EmptyView.
                        if (requests.isEmpty()) {
                            EmptyView(onClose, navigatorManager)
                        } else {
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                            val body = stringResource(id = R.string.cert_list_main_title)
                            Text(
                                text = body,
                                color = colorResource(id = R.color.fnmt_dark),
                                textAlign = TextAlign.Start,
                                style = titleTextStyle(LocalContext.current)
                            )
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                items(requests) { current ->
                                    CertificateListItem(current) {
                                        // The request id comes from the listed item, the DNI from the callback argument
                                        navigatorManager.params.certId = current.id
                                        navigatorManager.params.dni = it.dni
                                        // isImported is set to false here, the opposite of the
                                        // imported branch, and certId and dni are set in place of
                                        // dbId and selectedCertificate.
                                        navigatorManager.params.isImported =
                                            false
                                        navigatorManager.navigate(
                                            AppScreen.CertificateFlow.CertificateDetailsScreen.INSTANCE
                                        )
                                    }
                                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                                }
                            }
                        }
                    } else if (viewModel.isImporting()) {
                        ErrorView(
                            {
                                // The retry action repeats the same refresh-then-setState order
                                // used on resume.
                                viewModel.refresh()
                                viewModel.setState(navigatorManager)
                            }, navigatorManager
                        )
                    }
                }
            }
        }
    }
}
