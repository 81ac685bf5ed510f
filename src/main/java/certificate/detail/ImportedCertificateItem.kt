/*
 * Shows a label strip with rounded bottom corners for a certificate item, coloured and worded by a
 * CertificateCategory. The category comes from the view model: from onboardingType when given,
 * otherwise from the imported certificate, otherwise OTHERS. Its color and stringName then set the
 * box background and the label text.
 */
package certificate.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.certdetails.CertificateActionsViewModel
import app.model.CertificateCategory
import onboarding.OnboardingType
import app.ui.theme.labelTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.ListItemViewModel

/**
 * By default the view model is obtained as a ListItemViewModel through viewModel(), so it is
 * scoped to the current ViewModelStoreOwner.
 */
@Composable
fun ImportedCertificateItem(
    modifier: Modifier,
    viewModel: CertificateActionsViewModel = viewModel(ListItemViewModel::class.java),
    onboardingType: OnboardingType? = null,
    certificate: ImportedCertificate? = null,
) {

    val context = LocalContext.current

    // remember has no keys, so the category is computed once on first composition, and later
    // changes to onboardingType or certificate do not update it. onboardingType takes precedence,
    // so when both arguments are given getRemoveAction is not called.
    val category = remember {
        mutableStateOf(
            onboardingType?.let(viewModel::getRequestAction)
                ?: certificate?.let(viewModel::getRemoveAction) ?: CertificateCategory.OTHERS
        )
    }

    // The caller's modifier comes after the clipping and the background, so its effects apply
    // inside the coloured, rounded shape.
    Box(
        modifier = Modifier
            .height(dimensionResource(R.dimen.cert_item_label_style_height))
            .fillMaxWidth()
            .padding(end = dimensionResource(R.dimen.cert_item_label_style_end_padding))
            .clip(
                RoundedCornerShape(
                    bottomEnd = dimensionResource(R.dimen.cert_item_status_corner_radius),
                    bottomStart = dimensionResource(R.dimen.cert_item_status_corner_radius)
                )
            )
            .background(colorResource(category.value.color))
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // The text is centred vertically at the start with an fnmt_margin_16 inset and is always
        // fnmt_neutral, whatever the category colour.
        Text(
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen.fnmt_margin_16))
                .align(Alignment.CenterStart),
            text = stringResource(category.value.stringName),
            color = colorResource(R.color.fnmt_neutral),
            style = labelTextStyle(context)
        )
    }
}
