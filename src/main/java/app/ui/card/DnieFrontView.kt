/*
 * Draws the front face of a DNIe identity card in Compose from a DNIeDataModel, passing every size
 * and font through scaledDp or toPixelsScaled with one scaleFactor so the whole card grows or
 * shrinks together. A header row holds the expedition-country and header strings. Below it, a left
 * column shows the holder photo, or a profile placeholder, above the DNI number. A right column
 * stacks label and value pairs for surnames, name, gender, nationality, birth date, support number
 * and expiration date, and ends with the signature image when one is decoded. No state is kept;
 * each recomposition reads only the model, resources and the current context.
 */
package app.ui.card

import android.graphics.drawable.VectorDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.DNIeDataModel
import app.compose.util.scaledDp
import app.compose.util.toPixelsScaled
import app.dnie.util.photoImageBitmap
import app.dnie.util.signatureImageBitmap
import app.ui.theme.dniLabelTextStyle
import app.ui.theme.expeditionCountryTextStyle
import app.ui.theme.fieldLabelTextStyle
import app.ui.theme.fieldValueTextStyle
import app.ui.theme.headerTextStyle
import es.gob.jmulticard.card.icao.Gender

/**
 * Every base size below (76, 255, 55, 14 and so on) is handed to scaledDp or toPixelsScaled
 * together with scaleFactor, so callers change the card's size only through this one parameter.
 */
@Composable
fun DnieFront(dnieData: DNIeDataModel, scaleFactor: Float) {
    // The context is captured once for the helpers that take it and for the semantics lambda,
    // which cannot call the composable stringResource.
    val context = LocalContext.current
    val resources = LocalContext.current.resources

    // The next statement casts this result with as VectorDrawable. If ic_profile_dummy is changed
    // to another drawable type, that cast throws ClassCastException.
    val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_profile_dummy, null)

    // Shown when the card data carries no photo
    val dummyImage = (drawable as VectorDrawable).toBitmap().asImageBitmap()

    // focusable plus semantics let accessibility services treat the whole card front as one
    // element described by a single string resource.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .focusable()
            .semantics { contentDescription = context.getString(R.string.accesibility_dnie_viewver_front) },
    ) {
        // This padding is computed inline rather than with scaledDp: for example, scaleFactor 1.5
        // gives (14 * 1.5).toInt() = 21.dp, and 0.9 gives 12.6 truncated to 12.dp, because toInt
        // drops the fraction.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(scaledDp(scaleFactor, 76, context))
                .padding((14 * scaleFactor).toInt().dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.dnie_viewer_front_expedition_country),
                color = colorResource(id = R.color.fnmt_dark),
                fontSize = toPixelsScaled(scaleFactor, 35, context),
                textAlign = TextAlign.Start,
                style = expeditionCountryTextStyle(context)
            )
            // The weighted spacer takes all free width, pinning the country text to the start and
            // the header text to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(R.string.dnie_viewer_front_header),
                color = colorResource(id = R.color.fnmt_dark),
                fontSize = toPixelsScaled(scaleFactor, 20, context),
                textAlign = TextAlign.Start,
                style = headerTextStyle(context)
            )
        }

        // The body fills whatever height the fixed-height header row leaves.
        Row(
            modifier = Modifier.fillMaxSize()
        ) {
            // The left column has a fixed scaled width of 255, so the right column, measured after
            // it, gets the rest of the row's width.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(scaledDp(scaleFactor, 255, context)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f) gives the photo all the height left after the fixed-height DNI row,
                // so the number row stays visible however tall the card is.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    // aspectRatio 0.7777 makes the height about width / 0.7777, so a 140-wide
                    // photo is drawn about 180 tall. When photoImageBitmap returns null, the
                    // placeholder built above is used instead.
                    Image(
                        bitmap = photoImageBitmap(dnieData) ?: dummyImage,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = scaledDp(scaleFactor, 14, context))
                            .aspectRatio(0.7777f)
                    )
                }

                // The DNI row uses the same start padding as the photo so both stay aligned under
                // each other.
                Row(
                    modifier = Modifier
                        .height(scaledDp(scaleFactor, 55, context))
                        .fillMaxWidth()
                        .padding(start = scaledDp(scaleFactor, 14, context)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.dnie_viewer_front_dni),
                        color = colorResource(id = R.color.fnmt_dark),
                        fontSize = toPixelsScaled(scaleFactor, 20, context),
                        textAlign = TextAlign.Start,
                        style = dniLabelTextStyle()
                    )
                    Spacer(modifier = Modifier.width(scaledDp(scaleFactor, 4, context)))
                    // The number is shown exactly as stored in the model; no formatting happens
                    // here.
                    Text(
                        text = dnieData.dni,
                        color = colorResource(id = R.color.fnmt_dark),
                        fontSize = toPixelsScaled(scaleFactor, 30, context),
                        textAlign = TextAlign.Start,
                        style = fieldValueTextStyle()
                    )
                }
            }

            // The horizontal padding uses one scaled value on both sides, so the field block is
            // inset evenly from the photo column and from the card's right edge.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = scaledDp(scaleFactor, 14, context),
                        end = scaledDp(scaleFactor, 14, context)
                    ),
                verticalArrangement = Arrangement.Center
            ) {
                // This spacer and the weighted one after the last field row split the free
                // vertical space evenly, centring the field block. Because the weights take all
                // spare height, Arrangement.Center on this column has nothing left to place.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = stringResource(R.string.dnie_viewer_front_last_names),
                    color = colorResource(id = R.color.fnmt_dark),
                    fontSize = toPixelsScaled(scaleFactor, 12, context),
                    textAlign = TextAlign.Start,
                    style = fieldLabelTextStyle()
                )
                // The two surnames are joined with a newline so each takes its own line. If
                // secondLastName is empty, the second line is blank but still occupies height.
                Text(
                    text = dnieData.lastName + "\n" +  dnieData.secondLastName,
                    color = colorResource(id = R.color.fnmt_dark),
                    fontSize = toPixelsScaled(scaleFactor, 20, context),
                    textAlign = TextAlign.Start,
                    style = fieldValueTextStyle()
                )
                // The same scaled gap of 8 separates every label and value group in this column,
                // keeping the spacing even.
                Spacer(modifier = Modifier.height(scaledDp(scaleFactor, 8, context)))

                Text(
                    text = stringResource(R.string.dnie_viewer_front_name),
                    color = colorResource(id = R.color.fnmt_dark),
                    fontSize = toPixelsScaled(scaleFactor, 12, context),
                    textAlign = TextAlign.Start,
                    style = fieldLabelTextStyle()
                )
                Text(
                    text = dnieData.name,
                    color = colorResource(id = R.color.fnmt_dark),
                    fontSize = toPixelsScaled(scaleFactor, 20, context),
                    textAlign = TextAlign.Start,
                    style = fieldValueTextStyle()
                )
                Spacer(modifier = Modifier.height(scaledDp(scaleFactor, 8, context)))

                // Gender and nationality share a row, separated by a scaled gap of 16 instead of
                // each taking a full line.
                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Column {
                        Text(
                            text = stringResource(R.string.dnie_viewer_front_gender),
                            color = colorResource(id = R.color.fnmt_dark),
                            fontSize = toPixelsScaled(scaleFactor, 12, context),
                            textAlign = TextAlign.Start,
                            style = fieldLabelTextStyle()
                        )
                        // Only a value equal to Gender.MALE.name shows "M". Any other value,
                        // including "FEMALE", an empty string or an unrecognised code, shows "F".
                        Text(
                            text = if (dnieData.sex == Gender.MALE.name) "M" else "F",
                            color = colorResource(id = R.color.fnmt_dark),
                            fontSize = toPixelsScaled(scaleFactor, 20, context),
                            textAlign = TextAlign.Start,
                            style = fieldValueTextStyle()
                        )
                    }
                    Spacer(modifier = Modifier.width(scaledDp(scaleFactor, 16, context)))
                    Column {
                        Text(
                            text = stringResource(R.string.dnie_viewer_front_nationality),
                            color = colorResource(id = R.color.fnmt_dark),
                            fontSize = toPixelsScaled(scaleFactor, 12, context),
                            textAlign = TextAlign.Start,
                            style = fieldLabelTextStyle()
                        )
                        Text(
                            text = dnieData.nationality,
                            color = colorResource(id = R.color.fnmt_dark),
                            fontSize = toPixelsScaled(scaleFactor, 20, context),
                            textAlign = TextAlign.Start,
                            style = fieldValueTextStyle()
                        )
                    }
                }
                Spacer(modifier = Modifier.height(scaledDp(scaleFactor, 8, context)))

                Text(
                    text = stringResource(R.string.dnie_viewer_front_birth_date),
                    color = colorResource(id = R.color.fnmt_dark),
                    fontSize = toPixelsScaled(scaleFactor, 12, context),
                    textAlign = TextAlign.Start,
                    style = fieldLabelTextStyle()
                )
                // The birth date is displayed verbatim, so any date formatting must already be
                // done in the model.
                Text(
                    text = dnieData.birthDate,
                    color = colorResource(id = R.color.fnmt_dark),
                    fontSize = toPixelsScaled(scaleFactor, 20, context),
                    textAlign = TextAlign.Start,
                    style = fieldValueTextStyle()
                )
                Spacer(modifier = Modifier.height(scaledDp(scaleFactor, 8, context)))

                // The support number and expiration date are paired the same way as gender and
                // nationality, with a scaled gap of 16 between them.
                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Column {
                        Text(
                            text = stringResource(R.string.dnie_viewer_front_support_number),
                            color = colorResource(id = R.color.fnmt_dark),
                            fontSize = toPixelsScaled(scaleFactor, 12, context),
                            textAlign = TextAlign.Start,
                            style = fieldLabelTextStyle()
                        )
                        Text(
                            text = dnieData.supportNumber,
                            color = colorResource(id = R.color.fnmt_dark),
                            fontSize = toPixelsScaled(scaleFactor, 20, context),
                            textAlign = TextAlign.Start,
                            style = fieldValueTextStyle()
                        )
                    }
                    Spacer(modifier = Modifier.width(scaledDp(scaleFactor, 16, context)))
                    Column {
                        Text(
                            text = stringResource(R.string.dnie_viewer_front_expiration_date),
                            color = colorResource(id = R.color.fnmt_dark),
                            fontSize = toPixelsScaled(scaleFactor, 12, context),
                            textAlign = TextAlign.Start,
                            style = fieldLabelTextStyle()
                        )
                        Text(
                            text = dnieData.expirationDate,
                            color = colorResource(id = R.color.fnmt_dark),
                            fontSize = toPixelsScaled(scaleFactor, 20, context),
                            textAlign = TextAlign.Start,
                            style = fieldValueTextStyle()
                        )
                    }
                }

                Spacer(modifier = Modifier.weight(1f))
                // A fixed scaled gap keeps the signature from touching the last field row even
                // when the weighted spacer above shrinks to zero.
                Spacer(modifier = Modifier.height(scaledDp(scaleFactor, 8, context)))

                // This column centres the signature horizontally within the right-hand area.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // signatureImageBitmap may return null. In that case nothing is drawn here,
                    // but the column and the spacers around it still keep their place in the
                    // layout.
                    val signature = signatureImageBitmap(dnieData)
                    if (signature != null) {
                        // fillMaxSize lets the signature take all the space this column receives,
                        // and the bottom padding keeps it clear of the card edge.
                        Image(
                            bitmap = signature,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(bottom = scaledDp(scaleFactor, 14, context))
                        )
                    }
                }
                // The trailing scaled gap of 4 adds a small fixed margin below the signature area
                // at the bottom of the right column.
                Spacer(modifier = Modifier.height(scaledDp(scaleFactor, 4, context)))
            }
        }
    }

}
