package uikit

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

/**
 * Gives a text field the accessibility properties [applier] sets, keeping its children as separate
 * nodes.
 */
fun Modifier.fieldSemantics(applier: SemanticsPropertyReceiver.() -> Unit): Modifier =
    semantics(mergeDescendants = false, properties = applier)
