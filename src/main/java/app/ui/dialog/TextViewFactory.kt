/*
 * Builds the centred TextView that HtmlText hosts; LinkMovementMethod makes links in the parsed
 * HTML tappable.
 */
package app.ui.dialog

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.widget.TextView

object TextViewFactory : (Context) -> TextView {
    override fun invoke(context: Context): TextView {
        return TextView(context).apply {
            movementMethod = LinkMovementMethod.getInstance()
            gravity = Gravity.CENTER
        }
    }
}
