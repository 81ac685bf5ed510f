package app.navigation

import eldaren.tasks.CertificateImportViewModel
import android.content.ContentResolver
import c6.NavGraphBuilder
import c6.NavHostController
import c6.Navigator
import c7.AnimatedNavHost
import j0.Composer
import app.onboarding.NavigationRouter
import u0.Modifier

/**
 * Hosts the four certificate import destinations in their own nav host. Bits 1, 2 and 4 of
 * defaults replace modifier, navController and startDestination.
 */
public fun CertificateImportScreen(
    modifier: Modifier?,
    navController: NavHostController?,
    startDestination: String?,
    onClose: () -> Unit,
    setScreen: (AppScreen) -> Unit,
    certificateImportViewModel: CertificateImportViewModel,
    certificateFilePath: String,
    contentResolver: ContentResolver,
    navigatorManager: NavigationRouter,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val restartComposer = composer.startRestartGroup(1017793851)
    // Bits of defaults select the default modifier, nav controller and start destination
    val resolvedModifier = if ((defaults and 1) != 0) Modifier else modifier
    var flags: Int
    val resolvedNavController: NavHostController?
    if ((defaults and 2) != 0) {
        // When navController is defaulted, bits 0x70 of changed are cleared so the caller's flags
        // for it are dropped. For example, 0x7F becomes 0x0F.
        resolvedNavController = a.a_2.U(emptyArray<Navigator<*>>(), restartComposer)
        flags = changed and 0x70.inv()
    } else {
        resolvedNavController = navController
        flags = changed
    }
    val resolvedStartDestination: String?
    if ((defaults and 4) != 0) {
        // When startDestination is defaulted, bits 0x380 are cleared. For example, 0x3FF becomes
        // 0x07F.
        flags = flags and 0x380.inv()
        // The default start must match one of the routes registered in builder.
        resolvedStartDestination = "certificateImportPassword"
    } else {
        resolvedStartDestination = startDestination
    }
    val screenFlags = flags
    // certNavController and certPathFile are written only when this builder runs, not on every
    // composition.
    val builder: (NavGraphBuilder) -> Unit = { graph ->
        navigatorManager.certNavController = resolvedNavController
        NavigationRouter.defaultParams.certPathFile = certificateFilePath
        androidx.activity.r_2.v(
            graph,
            "certificateImportPassword",
            q0.b_2.c(
                545227707,
                NavigatorScreenContent(screenFlags, navigatorManager, certificateImportViewModel, onClose),
                true
            )
        )
        androidx.activity.r_2.v(
            graph,
            "certificateImportSummary",
            q0.b_2.c(
                2009806564,
                ContentResolverScreenContent(
                    certificateImportViewModel,
                    navigatorManager,
                    onClose,
                    contentResolver,
                    screenFlags
                ),
                true
            )
        )
        androidx.activity.r_2.v(
            graph,
            "certificateImportExpired",
            q0.b_2.c(
                -1872254525,
                ScreenContentFactory(screenFlags, navigatorManager, onClose, setScreen),
                true
            )
        )
        androidx.activity.r_2.v(
            graph,
            "certificateImportSuccess",
            q0.b_2.c(
                -1459348318,
                ListScreenContent(screenFlags, navigatorManager, onClose, setScreen),
                true
            )
        )
    }
    // Bits 7..9 of screenFlags move to bits 4..6, and bits 1..3 move to bits 7..9. For example,
    // 0x382 gives 0x6db00F8.
    AnimatedNavHost(
        resolvedNavController,
        resolvedStartDestination,
        resolvedModifier,
        null,
        null,
        ForwardEnterTransition,
        ForwardExitTransition,
        BackEnterTransition,
        BackExitTransition,
        builder,
        restartComposer,
        screenFlags shr 3 and 0x70 or 0x6db0008 or (screenFlags shl 6 and 0x380),
        24
    )
    // A null scope means no restart lambda is registered.
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        // Recomposes with the already resolved defaults
        scope.updateScope { nextComposer, _ ->
            CertificateImportScreen(
                resolvedModifier,
                resolvedNavController,
                resolvedStartDestination,
                onClose,
                setScreen,
                certificateImportViewModel,
                certificateFilePath,
                contentResolver,
                navigatorManager,
                nextComposer,
                changed or 1,
                defaults
            )
        }
    }
}
