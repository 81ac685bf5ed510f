/*
 * Draws one alert row with the date line on top and, below it, the message beside a close icon.
 * Tapping anywhere on the column calls onDetail, while tapping the icon calls onDelete. Both
 * callbacks receive the same item, so callers act on it directly.
 */
package ui.alert

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.theme.dateTextStyle
import app.ui.theme.messageTextStyle

@Composable
fun AlertItem(
    item: AlertResponseModel,
    onDelete: (AlertResponseModel) -> Unit,
    onDetail: (AlertResponseModel) -> Unit
) {
    // Loaded once per composition and reused for the close icon below.
    val vectorDelete: Painter = painterResource(id = R.drawable.ic_close)
    Column(modifier = Modifier
        .fillMaxWidth()
        .clickable { onDetail(item) }) {
        // A null date shows as empty text instead of failing, capped to one ellipsized line.
        Text(
            item.date?:"",
            color = colorResource(id = R.color.fnmt_dark),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = dateTextStyle(LocalContext.current)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(id = R.dimen.fnmt_margin_8),
                    bottom = dimensionResource(id = R.dimen.fnmt_margin_24)
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
                // The message and the following spacer both have weight 1f, so they split the
                // width left after the icon equally. Longer text wraps to two lines and is then
                // ellipsized.
                Text(
                    item.alertMessage?:"",
                    modifier = Modifier.weight(1f),
                    color = colorResource(id = R.color.fnmt_dark),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = messageTextStyle(LocalContext.current)
                )
            Spacer(modifier = Modifier.weight(1f))
            // Size is applied before padding, so the drawn icon is smaller than the button size.
            // Because clickable comes last, the tap target is the inner area, and the tap is
            // consumed there rather than also reaching the column's onDetail.
            Image(painter = vectorDelete, contentDescription = null, modifier = Modifier.size(
                dimensionResource(id = R.dimen.fnmt_round_button_size_small)).padding(
                start = dimensionResource(id = R.dimen.fnmt_margin_8),
                top = dimensionResource(id = R.dimen.fnmt_margin_8),
                bottom = dimensionResource(id = R.dimen.fnmt_margin_8)
            ).clickable { onDelete(item) })
        }
    }
}
