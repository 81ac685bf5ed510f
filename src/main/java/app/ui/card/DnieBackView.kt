/*
 * Draws the back face of an identity card from a DNIeDataModel, sizing everything from the scale
 * factor. An outer column stacks three bands: a fixed-height header with the address, a middle row
 * that takes all leftover height, and a bottom row with the dg1 lines. The middle row pairs a
 * fixed-width left column with a right column that stacks the city, province, birth place and
 * parents blocks. Captions come from string resources in bold at base size 12, while values use
 * the light style at base size 20. The view keeps no state of its own, so new data or a new scale
 * simply recomposes it.
 */
package app.ui.card

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.util.centeredLayout
import app.compose.util.toPixelsScaled as scaledTextSize
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.DNIeDataModel
import layout.adjustModifier
import provinces.KnownProvinces
import app.compose.util.scaledDp
import theme.LatoBoldStyle
import theme.LatoLightStyle

/**
 * Reads every field of dnieData directly and does no null or empty handling of its own, so an
 * empty field renders as an empty Text that still takes up its slot.
 */
@Composable
fun DnieBackView(dnieData: DNIeDataModel, scale: Float) {
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .focusable(enabled = true)
            .semantics(mergeDescendants = false){
                // The description is set on the focusable outer column with mergeDescendants
                // false, so accessibility services get one label for the whole card while the
                // child texts stay separate nodes.
                contentDescription = context.getString(R.string.accesibility_dnie_viewver_backview)
            }
            ,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // These values scale base sizes and truncate toward zero before they are used as dp; for
        // scale 0.75 they come to 15, 10 (from 10.5) and 150.
        val spacerSmallSize: Int = (20 * scale).toInt()
        val spacerExtraSmallSize: Int = (14 * scale).toInt()
        val innerEndPaddingSize = (200 * scale).toInt()

        // The header band has a fixed height from scaledDp with base 60, and its bottom
        // arrangement keeps the caption and address against the lower edge of that band.
        Column(
            modifier = Modifier.fillMaxWidth()
                .height(scaledDp(scale, 60, context))
                .padding(start = spacerSmallSize.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.dnie_viewer_back_address),
                color = colorResource(id = R.color.fnmt_dark),
                fontSize = scaledTextSize(scale, 12, context),
                textAlign = TextAlign.Start,
                style = LatoBoldStyle
            )

            Text(
                text = dnieData.address,
                color = colorResource(id = R.color.fnmt_dark),
                fontSize = scaledTextSize(scale, 20, context),
                textAlign = TextAlign.Start,
                style = LatoLightStyle
            )
        }

        // weight(1f) gives this row all the height the header and bottom row leave over, so a
        // longer dg1 text shrinks this area rather than the header.
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // This column is exactly innerEndPaddingSize wide (200 dp at scale 1), which fixes
            // where the right-hand column begins.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(innerEndPaddingSize.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    modifier = adjustModifier(centeredLayout),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The extra-small spacer pushes the team caption slightly down from the top of
                    // its centered group.
                    Spacer(modifier = Modifier.height(spacerExtraSmallSize.dp))

                    Text(
                        text = stringResource(id = R.string.dnie_viewer_back_team),
                        color = colorResource(id = R.color.fnmt_dark),
                        fontSize = scaledTextSize(scale, 12, context),
                        textAlign = TextAlign.Start,
                        style = LatoBoldStyle
                    )

                    Text(
                        text = "12345678",
                        color = colorResource(id = R.color.fnmt_dark),
                        fontSize = scaledTextSize(scale, 20, context),
                        textAlign = TextAlign.Start,
                        style = LatoLightStyle
                    )
                }
            }

            // fillMaxSize here takes the row width that remains after the fixed left column, and
            // the full row height.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = dnieData.city,
                    color = colorResource(id = R.color.fnmt_dark),
                    fontSize = scaledTextSize(scale, 20, context),
                    textAlign = TextAlign.Start,
                    style = LatoLightStyle
                )

                Text(
                    text = dnieData.province,
                    color = colorResource(id = R.color.fnmt_dark),
                    fontSize = scaledTextSize(scale, 20, context),
                    textAlign = TextAlign.Start,
                    style = LatoLightStyle
                )

                // This spacer and the one before the parents block share the free height equally,
                // so the city/province, birth and parents groups spread out evenly from top to
                // bottom.
                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = stringResource(id = R.string.dnie_viewer_back_birth_place),
                    color = colorResource(id = R.color.fnmt_dark),
                    fontSize = scaledTextSize(scale, 12, context),
                    textAlign = TextAlign.Start,
                    style = LatoBoldStyle
                )

                Text(
                    text = dnieData.birthCity,
                    color = colorResource(id = R.color.fnmt_dark),
                    fontSize = scaledTextSize(scale, 20, context),
                    textAlign = TextAlign.Start,
                    style = LatoLightStyle
                )

                // Known provinces are shown as such, otherwise the birth country is shown
                Text(
                    text = if (KnownProvinces.names.contains(dnieData.birthProvince)) dnieData.birthProvince else dnieData.birthCountry,
                    color = colorResource(id = R.color.fnmt_dark),
                    fontSize = scaledTextSize(scale, 20, context),
                    textAlign = TextAlign.Start,
                    style = LatoLightStyle
                )

                // This is the second equal-weight spacer; removing either one would push the
                // groups together instead of spreading them.
                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = stringResource(id = R.string.dnie_viewer_back_parents),
                    color = colorResource(id = R.color.fnmt_dark),
                    fontSize = scaledTextSize(scale, 12, context),
                    textAlign = TextAlign.Start,
                    style = LatoBoldStyle
                )

                Text(
                    text = dnieData.parents,
                    color = colorResource(id = R.color.fnmt_dark),
                    fontSize = scaledTextSize(scale, 20, context),
                    textAlign = TextAlign.Start,
                    style = LatoLightStyle
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each dg1 entry goes on its own line, centered at the largest base size, 30.
            // spacerSmallSize pads all four sides, for example 20 dp at scale 1.
            Text(
                text = dnieData.dg1.joinToString("\n"),
                modifier = Modifier.fillMaxWidth().padding(
                    spacerSmallSize.dp
                ),
                color = colorResource(id = R.color.fnmt_dark),
                fontSize = scaledTextSize(scale, 30, context),
                textAlign = TextAlign.Center,
                style = LatoLightStyle
            )
        }
    }
}
