package app.ui.theme

import androidx.compose.ui.unit.dp

/** Sizes the screens use as Compose values rather than dimension resources. */
object Dimens {
    /** The gap after the app icon in a screen header. */
    val appHeaderIconMargin = 16.dp
}
