/*
 * Draws the password visibility icon. The image and its accessibility description are both picked
 * from the showPassword flag, which defaults to false.
 */
package app.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import es.allalia.ceres.certificadoDigitalFNMT.R

@Composable
internal fun VisibilityIcon(showPassword: Boolean = false) {
    val icon = if (showPassword) R.drawable.ic_hide_pass else R.drawable.ic_show_pass

    // Chosen by the same flag as the image, so both change together.
    val iconDescription =
        if (showPassword) R.string.accesibility_image_password_show
        else R.string.accesibility_image_password_hide

    Image(
        painter = painterResource(icon),
        contentDescription = stringResource(iconDescription)
    )
}
