package app.navigation

import s.AnimatedContentScope

object MelsaVioForwardEnter : (AnimatedContentScope<*>) -> Any {
    /**
     * Forward enter transition of MelsaVioScreen. IntValueA keeps offsets unchanged.
     */
    override fun invoke(scope: AnimatedContentScope<*>): Any {
        return s.d0_2.h(IntValueA)
    }

}
