package app.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun ConditionalButtonContent(onClick: (() -> Unit)?, text: String) {
    val onButtonClick: () -> Unit = remember(onClick) { { onClick?.invoke() } }
    // Hidden when there is no callback or the text is empty; clicks then do nothing, since a null
    // onClick is skipped.
    val isVisible = onClick != null && text.isNotEmpty()

    // The button stays in the layout but is fully transparent when there is nothing to show
    h0.t_2.a(
        onClick = onButtonClick,
        modifier = a2.m_2.i(u0.f_2.a_2.a, if (isVisible) 1f else 0f),
        content = DialogComposableSingletons.conditionalButtonContent
    )
}
