/*
 * Shows an HTML string inside Compose by hosting a TextView from TextViewFactory and re-parsing
 * the HTML in compact mode on each update.
 */
package app.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

@Composable
fun HtmlText(modifier: Modifier = Modifier, html: String) {
    AndroidView(
        factory = TextViewFactory,
        modifier = modifier,
        update = {
            it.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    )
}
