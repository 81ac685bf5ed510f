package start

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shows composables in a plain activity (or reads an app's activity) and reads or taps them through the semantics tree. */
class Screens(val activity: ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get(), content: (@Composable () -> Unit)? = null) {
    init {
        content?.let { activity.setContent(content = it) }
        settle()
    }

    /** Runs 2 s of app time a frame at a time (so frames come also where the choreographer waits for the clock). */
    fun settle() = repeat(125) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    /** Lays out what changed since the last layout, as a drawn frame would on a device (Robolectric draws none), then settles. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun layout() {
        root(activity.window.decorView)!!.measureAndLayoutForTest()
        settle()
    }

    private fun root(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(): List<SemanticsNode> =
        root(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Every text and content description shown, in tree order. */
    fun texts(): List<String> = nodes().flatMap { it.texts() }

    /** The values the editable fields show, in tree order. */
    fun values(): List<String> = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text }

    /** Types the texts into the editable fields, in tree order. */
    fun type(vararg texts: String) {
        root(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .filter { SemanticsActions.SetText in it.config }.zip(texts)
            .forEach { (field, text) -> field.config[SemanticsActions.SetText].action!!(AnnotatedString(text)) }
        settle()
    }

    /** Whether the loading overlay (a progress indicator) is shown. */
    fun loading() = nodes().any { SemanticsProperties.ProgressBarRangeInfo in it.config }

    /** Whether a node (such as a text field) has the input focus. */
    fun focused() = nodes().any { it.config.getOrNull(SemanticsProperties.Focused) == true }

    /** Whether the node showing text can be used (is not disabled). */
    fun enabled(text: String) = SemanticsProperties.Disabled !in nodes().first { text in it.texts() }.config

    /** Scrolls the first node that can scroll further down to its end; false when none can. */
    fun scrollToEnd(): Boolean {
        val node = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.run { value() < maxValue() } == true } ?: return false
        val range = node.config[SemanticsProperties.VerticalScrollAxisRange]
        node.config[SemanticsActions.ScrollBy].action!!(0f, range.maxValue() - range.value())
        settle()
        return true
    }

    /** Taps the node showing text (or, with toggle, the first toggleable node). */
    fun tap(text: String? = null) {
        val node = nodes().first { if (text == null) SemanticsProperties.ToggleableState in it.config else text in it.texts() }
        val onClick = node.config.getOrNull(SemanticsActions.OnClick)?.action
        if (onClick != null) onClick() else {
            // Clickable text has no click action: touch its middle instead.
            val view = root(activity.window.decorView) as View
            val centre = node.boundsInRoot.center
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                view.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, centre.x, centre.y, 0))
            }
        }
        settle()
    }
}
