package app.navigation

import s.AnimatedContentScope

object ForwardExitTransition : (AnimatedContentScope<*>) -> Any {
    /**
     * Used as the forward exit transition of CertificateImportScreen. The scope is unused.
     */
    override fun invoke(scope: AnimatedContentScope<*>): Any {
        return s.d0_2.i(NegateIntB)
    }

}
