package app.navigation

import s.AnimatedContentScope

object BackEnterTransition : (AnimatedContentScope<*>) -> Any {
    /**
     * Used as the back enter transition of CertificateImportScreen. The scope is unused.
     */
    override fun invoke(scope: AnimatedContentScope<*>): Any {
        return s.d0_2.h(NegateIntC)
    }

}
