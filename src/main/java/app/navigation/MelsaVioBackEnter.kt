package app.navigation

import s.AnimatedContentScope

object MelsaVioBackEnter : (AnimatedContentScope<*>) -> Any {
    /**
     * Back enter transition of MelsaVioScreen. NegateIntE negates offsets.
     */
    override fun invoke(scope: AnimatedContentScope<*>): Any {
        return s.d0_2.h(NegateIntE)
    }

}
