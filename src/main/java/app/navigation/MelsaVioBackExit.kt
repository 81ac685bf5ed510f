package app.navigation

import s.AnimatedContentScope

object MelsaVioBackExit : (AnimatedContentScope<*>) -> Any {
    /**
     * Back exit transition of MelsaVioScreen. The scope argument is unused.
     */
    override fun invoke(scope: AnimatedContentScope<*>): Any {
        return s.d0_2.i(MelsaVioBackExitOffset)
    }

}
