package app.navigation

import s.AnimatedContentScope

object MelsaVioForwardExit : (AnimatedContentScope<*>) -> Any {
    /**
     * Forward exit transition of MelsaVioScreen. NegateIntD negates offsets.
     */
    override fun invoke(scope: AnimatedContentScope<*>): Any {
        return s.d0_2.i(NegateIntD)
    }

}
