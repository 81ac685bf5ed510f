/*
 * Lays out a dialog's top bar as one row: a small secondary back button at the start, optional
 * caller content, and a small secondary close button pushed to the end. Each button simply
 * forwards its click to the matching callback.
 */
package app.ui.dialog2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.ui.dialog.ActionButton
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2
import app.ui.button.ButtonStyle2

/**
 * Contenedor para diálogos modales.
 *
 * Estructura del contenedor:
 * - Fila con botón de volver, contenido opcional y botón de cerrar al final.
 */
@Composable
fun showDialog(
    modifier: Modifier = Modifier,
    content: @Composable (() -> Unit)? = null,
    onCloseClick: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // The fixed padding is applied first and the caller's modifier is chained after it, so it adds
    // to this inset rather than replacing it.
    Row(modifier = Modifier.padding(
        start = dimensionResource(R.dimen.fnmt_margin_32),
        top = dimensionResource(R.dimen.fnmt_margin_24),
        end = dimensionResource(R.dimen.fnmt_margin_32),
        bottom = 0.dp
    ).then(modifier)
    ){
        ActionButton(
            onClick = { onBackPressed() },
            style = ButtonStyle2.SECONDARY,
            action = ButtonAction.BACK,
            size = ButtonSize2.SMALL
        )
        // The gap is only added when content is given, so the back button has no trailing space
        // otherwise.
        content?.let {
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.fnmt_margin_16)))
            content()
        }
        // Weight 1f takes all leftover width, keeping the close button at the far end whatever the
        // content's width.
        Spacer(modifier = Modifier.weight(1f))
        ActionButton(
            onClick = { onCloseClick() },
            style = ButtonStyle2.SECONDARY,
            action = ButtonAction.CLOSE,
            size = ButtonSize2.SMALL
        )
    }
}
