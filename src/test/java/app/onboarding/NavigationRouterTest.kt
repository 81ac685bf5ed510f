/*
 * Exercises NavigationRouter against a real NavHostController whose graph holds four empty
 * DorraRex routes, starting at dorraRex. The router is given the controller as signNavController.
 * The tests read the back stack as a list of routes to check pushes, pops up to a route, reuse of
 * an existing insert-CAN entry, and popping back.
 */
package app.onboarding

import android.app.Application
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.navigation.AppScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationRouterTest {

    /**
     * ComposeNavigator has to be in the provider before the graph is set, since the composable
     * destinations need it.
     */
    private fun dorraRexController() = NavHostController(ApplicationProvider.getApplicationContext()).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = "dorraRex") {
            listOf("dorraRex", "dorraRexInsertCan", "dorraRexLastStep", "dorraRexNoData").forEach { composable(it) {} }
        }
    }

    /**
     * mapNotNull and the prefix filter leave only the DorraRex screen entries, in back-stack
     * order.
     */
    private fun NavHostController.routes() =
        currentBackStack.value.mapNotNull { it.destination.route }.filter { it.startsWith("dorraRex") }

    @Test
    fun movesBetweenScreensOfItsFlowOnly() {
        val router = NavigationRouter()
        val nav = dorraRexController()
        router.signNavController = nav

        router.navigate(AppScreen.DorraRexFlow.DorraRexInsertCanScreen.INSTANCE)
        router.navigate(AppScreen.DorraRexFlow.DorraRexLastStepScreen.INSTANCE)
        // A flow whose controller is not set yet is ignored.
        router.navigate(AppScreen.OnboardingFlow.InsertCanScreen.INSTANCE)
        // Each accepted navigate pushed one entry on top of the start route.
        assertEquals(listOf("dorraRex", "dorraRexInsertCan", "dorraRexLastStep"), nav.routes())

        // popUpToRoute pops above that route, keeping it.
        router.navigate(AppScreen.DorraRexFlow.DorraRexNoDataScreen.INSTANCE, popUpToRoute = "dorraRex")
        assertEquals(listOf("dorraRex", "dorraRexNoData"), nav.routes())
    }

    @Test
    fun goesBackToAnExistingInsertCanInsteadOfPushingIt() {
        val router = NavigationRouter()
        val nav = dorraRexController()
        router.signNavController = nav

        router.navigateToInsertCan()
        router.navigate(AppScreen.DorraRexFlow.DorraRexLastStepScreen.INSTANCE)
        // The second call pops back to the existing dorraRexInsertCan, removing dorraRexLastStep,
        // rather than adding a second copy.
        router.navigateToInsertCan()
        assertEquals(listOf("dorraRex", "dorraRexInsertCan"), nav.routes())

        // With no inclusive flag the current screen is popped and then one more level.
        router.navigate(AppScreen.DorraRexFlow.DorraRexNoDataScreen.INSTANCE)
        router.popBackStack(AppScreen.DorraRexFlow.DorraRexNoDataScreen.INSTANCE, null)
        assertEquals(listOf("dorraRex"), nav.routes())
    }
}
