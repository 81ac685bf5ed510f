package app.navigation

import c6.NavGraphBuilder
import c6.NavHostController
import c6.Navigator
import c7.AnimatedNavHost
import app.melsavio.job.MelsaVioViewModel
import j0.Composer
import app.onboarding.NavigationRouter
import u0.Modifier

/**
 * Hosts ten destinations in their own nav host. Bits 1, 2 and 4 of defaults replace modifier,
 * navController and startDestination.
 */
public fun MelsaVioScreen(
    modifier: Modifier?,
    navController: NavHostController?,
    startDestination: String?,
    melsaVioViewModel: MelsaVioViewModel,
    onClose: () -> Unit,
    installCertificateCallback: (MelsaVioViewModel) -> Unit,
    setScreen: (AppScreen) -> Unit,
    shareP12: () -> Unit,
    navigatorManager: NavigationRouter,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val restartComposer = composer.startRestartGroup(-372104985)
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
        resolvedStartDestination = "certificatesList"
    } else {
        resolvedStartDestination = startDestination
    }
    val screenFlags = flags
    // cardNavController is assigned on every composition, before AnimatedNavHost runs, not inside
    // builder.
    navigatorManager.cardNavController = resolvedNavController
    // Only paymentSuccess receives the nav controller directly. The other destinations navigate
    // through navigatorManager.
    val builder: (NavGraphBuilder) -> Unit = { graph ->
        androidx.activity.r_2.v(
            graph,
            "certificatesList",
            q0.b_2.c(312695399, ScreenWithBackContent(screenFlags, navigatorManager, onClose), true)
        )
        androidx.activity.r_2.v(
            graph,
            "certificateDetails",
            q0.b_2.c(-991335778, NavigatorComposable(navigatorManager), true)
        )
        androidx.activity.r_2.v(
            graph,
            "insertCertificatePassword",
            q0.b_2.c(
                -888858785,
                NavigatorScreenContent2(melsaVioViewModel, onClose, screenFlags, shareP12, navigatorManager),
                true
            )
        )
        androidx.activity.r_2.v(
            graph,
            "installCertificateInfo",
            q0.b_2.c(
                -786381792,
                NavigatorScreenContent3(
                    screenFlags,
                    navigatorManager,
                    melsaVioViewModel,
                    onClose,
                    installCertificateCallback
                ),
                true
            )
        )
        androidx.activity.r_2.v(
            graph,
            "installSuccess",
            q0.b_2.c(
                -683904799,
                NavigatorActionComposable(screenFlags, navigatorManager, onClose, setScreen),
                true
            )
        )
        androidx.activity.r_2.v(
            graph,
            "paymentAddress",
            q0.b_2.c(-581427806, NavigatorBarScreen(screenFlags, navigatorManager, onClose), true)
        )
        androidx.activity.r_2.v(
            graph,
            "paymentSuccess",
            q0.b_2.c(
                -478950813,
                NavigatorBooleanActionComposable(resolvedNavController, onClose, screenFlags),
                true
            )
        )
        androidx.activity.r_2.v(
            graph,
            "downloadTermsAndConditions",
            q0.b_2.c(-376473820, ScreenNavComposable(screenFlags, navigatorManager, onClose), true)
        )
        androidx.activity.r_2.v(
            graph,
            "necessaryDocList",
            q0.b_2.c(-273996827, ActionButtonComposableB(navigatorManager), true)
        )
        androidx.activity.r_2.v(
            graph,
            "talroNiaMapList",
            q0.b_2.c(-171519834, ActionScreenContent(screenFlags, navigatorManager, onClose), true)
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
        MelsaVioForwardEnter,
        MelsaVioForwardExit,
        MelsaVioBackEnter,
        MelsaVioBackExit,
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
            MelsaVioScreen(
                resolvedModifier,
                resolvedNavController,
                resolvedStartDestination,
                melsaVioViewModel,
                onClose,
                installCertificateCallback,
                setScreen,
                shareP12,
                navigatorManager,
                nextComposer,
                changed or 1,
                defaults
            )
        }
    }
}
