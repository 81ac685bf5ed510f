package app.navigation

import s.AnimatedContentScope

object BackExitTransition : (AnimatedContentScope<*>) -> Any {
    /**
     * Used as the back exit transition of CertificateImportScreen, with identity offsets.
     */
    override fun invoke(scope: AnimatedContentScope<*>): Any {
        return s.d0_2.i(IntValueC)
    }

}
