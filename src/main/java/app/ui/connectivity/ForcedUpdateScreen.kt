/*
 * Shows a full-screen forced-update prompt inside showDialog: a header, an alert icon in portrait
 * only, a centred title and body, and one primary button. The caller supplies updateApp, which the
 * button runs through an UpdateAppAction, and origin, which goes to trackScreen with the name
 * ForcedUpdateView. Two weighted spacers split the free height between them, so the text block
 * sits in the middle and the button is pushed to the bottom.
 */
package app.ui.connectivity

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.button.ButtonStyle
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin
import app.analytics.trackScreen
import app.ui.dialog.FnmtButton
import app.ui.header.ScreenHeader
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R

@Composable
fun showForcedUpdate(
  updateApp: () -> Unit,
  origin: NavigationOrigin
) {
  trackScreen(origin, "ForcedUpdateView")

  // The painter is loaded once so the ratio below and the Image use the same intrinsic size; for
  // example, a 200×100 icon gives a ratio of 2, so at 300 dp wide it is drawn 150 dp tall.
  val genericError = painterResource(R.drawable.ic_alert_error)
  // Keeps the icon's own proportions when it is stretched to the available width
  val iconRatio = genericError.intrinsicSize.width / genericError.intrinsicSize.height

  showDialog {
    // The outer column puts the header above the padded content, so the header is not affected by
    // the 32 margin.
    Column(modifier = Modifier.fillMaxSize()) {
      ScreenHeader()
      Column(
        modifier = Modifier
          .fillMaxSize()
          .padding(dimensionResource(R.dimen.fnmt_margin_32)),
        verticalArrangement = Arrangement.Center
      ) {
        // This spacer and the one after the body text take equal shares of the leftover height,
        // which keeps the icon and text block vertically centred between the header and the
        // button.
        Spacer(Modifier.weight(1f))
        // The icon is only shown in portrait
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
          // This padding is added to the outer 32 margin, so the icon is inset by both margins on
          // each side.
          Column(
            modifier = Modifier.padding(
              start = dimensionResource(R.dimen.fnmt_margin_32),
              end = dimensionResource(R.dimen.fnmt_margin_32)
            )
          ) {
            // sizeIn caps the width at default_max_width before fillMaxWidth. On a wide screen the
            // icon stops at that cap, align centres it, and aspectRatio derives its height from
            // the capped width.
            Image(
              painter = genericError,
              contentDescription = null,
              modifier = Modifier
                .sizeIn(maxWidth = dimensionResource(R.dimen.default_max_width))
                .fillMaxWidth()
                .aspectRatio(iconRatio)
                .align(Alignment.CenterHorizontally)
            )
          }
          // The gap is inside the portrait branch, so in landscape the title follows the top
          // spacer directly with no empty space.
          Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))
        }
        Text(
          text = stringResource(R.string.insecure_forced_update_title),
          modifier = Modifier.fillMaxWidth(),
          color = colorResource(R.color.fnmt_dark),
          textAlign = TextAlign.Center,
          style = titleTextStyle(LocalContext.current)
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
        Text(
          text = stringResource(R.string.insecure_forced_update_body),
          modifier = Modifier.fillMaxWidth(),
          color = colorResource(R.color.fnmt_dark),
          textAlign = TextAlign.Center,
          style = bodyTextStyle(LocalContext.current)
        )
        Spacer(Modifier.weight(1f))
        // The weighted spacers can shrink to zero when content is tall, so this fixed gap keeps at
        // least 32 between the body text and the button.
        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
        FnmtButton(
          Modifier.fillMaxWidth(),
          remember(updateApp) { UpdateAppAction(updateApp) },
          ButtonStyle.PRIMARY,
          text = stringResource(R.string.insecure_forced_update_install_button)
        )
      }
    }
  }
}
