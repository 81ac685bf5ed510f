/*
 * Builds a media3 PlayerView from the given context, binds it to the supplied player and turns off
 * the view's built-in playback controls.
 */
package app.certificate.address

import android.content.Context
import androidx.media3.ui.PlayerView
import androidx.media3.common.Player

class PlayerViewFactory(
    private val player: Player
) : (Context) -> PlayerView {

    override fun invoke(context: Context): PlayerView {
        val playerView = PlayerView(context)
        playerView.useController = false
        playerView.player = player
        return playerView
    }
}
