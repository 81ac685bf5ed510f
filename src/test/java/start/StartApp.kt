package start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.database.crypto.AndroidKeyStoreStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric (not a test: surefire runs it only when named, see README):
 * the server stand-in first, then the activity given by -Dstart (MainActivity by default; simple
 * or full class name of an activity in the manifest), with -Dstart.url as the intent's data and
 * -Dstart.extras="key=value;key2=value2" as extras ("true"/"false" become booleans). Activities
 * the app starts on the way are followed. Prints each shown screen's texts in order once the app
 * has settled and saves the last screen as a PNG (-Dstart.png, default target/screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val server = StandInServer().start()
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A connected, validated network, as on a phone that is online.
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        // Installed here as a file, not from a store: no installer is recorded.
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, null, null)

        val name = System.getProperty("start")?.takeIf { it.isNotBlank() } ?: "MainActivity"
        val activities = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).activities.orEmpty()
        val info = activities.firstOrNull { it.name == name || it.name.endsWith(".$name") }
            ?: error("no activity $name in the manifest; it has: " + activities.joinToString { it.name.substringAfterLast('.') })
        val intent = Intent(context, Class.forName(info.name))
        System.getProperty("start.url")?.takeIf { it.isNotBlank() }?.let { intent.data = Uri.parse(it) }
        System.getProperty("start.extras")?.split(';')?.filter { '=' in it }?.forEach {
            val (key, value) = it.split('=', limit = 2)
            when (value) {
                "true", "false" -> intent.putExtra(key, value.toBoolean())
                else -> intent.putExtra(key, value)
            }
        }

        @Suppress("UNCHECKED_CAST")
        var activity: Activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup().get()
        settle()
        // Follow the activities the app starts, as a phone would show the newest one.
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            val target = next.component?.className
            if (target == null || activities.none { it.name == target }) {
                println("(starts outside the app: ${next.action} ${next.dataString ?: ""})")
                break
            }
            printScreen(activity)
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, next).setup().get()
            settle()
        }
        printScreen(activity)
        savePng(activity.window.decorView, File(System.getProperty("start.png") ?: "target/screen.png"))
        server.close()
    }

    /** Lets delays, animations and server calls finish: 5 s of app time, run in steps. */
    private fun settle() {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun printScreen(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println(it) }
    }

    private fun texts(view: View): List<String> = when {
        view is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
        }
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotBlank() }

    private fun savePng(view: View, file: File) {
        runCatching {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("(screen saved to ${file.absolutePath})")
        }.onFailure { println("(no screen image here: $it)") }
    }
}
