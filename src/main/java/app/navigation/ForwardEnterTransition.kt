package app.navigation

import s.AnimatedContentScope

object ForwardEnterTransition : (AnimatedContentScope<*>) -> Any {
    /**
     * Used as the forward enter transition of CertificateImportScreen. The scope is unused.
     */
    override fun invoke(scope: AnimatedContentScope<*>): Any {
        return s.d0_2.h(NumberAsInt)
    }

}
