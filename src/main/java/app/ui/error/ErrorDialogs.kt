/*
 * Composables that draw a screen over a gradient background and lay at most one dialog on top of
 * it. showDialog draws the caller's content, then a Divider that fades with the visible flag. It
 * then picks which dialog to show and calls both dialog composables with a visibility flag each.
 * showErrorDialog turns an ErrorDialogState into a DialogViewConfig with styled body paragraphs,
 * while showInfoDialog passes a ready config straight to ErrorDialog. Every fade lasts 200 ms.
 */
package app.ui.error

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import app.model.ErrorDialogState
import app.model.StringStyled
import app.model.UiText
import app.ui.compose.Content
import app.ui.dialog.DialogViewConfig
import app.ui.dialog.Divider
import app.ui.dialog.ErrorDialog
import es.allalia.ceres.certificadoDigitalFNMT.R

@Composable
fun showDialog(
    visible: Boolean = false,
    errorState: ErrorDialogState? = null,
    dialogConfig: DialogViewConfig? = null,
    content: @Composable () -> Unit
) = Content {
    // Box stacks its children in call order, so the Divider and the dialogs are drawn over
    // content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    listOf(
                        colorResource(R.color.fnmt_app_bg_start),
                        colorResource(R.color.fnmt_app_bg_end)
                    )
                )
            )
    ) {
        content()
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(animationSpec = tween(200)),
            exit = fadeOut(animationSpec = tween(200))
        ) {
            Divider()
        }
        // An error takes precedence over an info dialog
        val dialogToDisplay = when {
            errorState != null -> DialogKind.ERROR
            dialogConfig != null -> DialogKind.INFO
            else -> null
        }
        // Both dialog composables are always called and only their flags differ, so a switch from
        // info to error fades one out while the other fades in.
        showErrorDialog(errorState, dialogToDisplay == DialogKind.ERROR)
        showInfoDialog(dialogConfig, dialogToDisplay == DialogKind.INFO)
    }
}

@Composable
fun showInfoDialog(
    info: DialogViewConfig?,
    visible: Boolean
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(200)),
        exit = fadeOut(animationSpec = tween(200))
    ) {
        // If info turns null while fading out, nothing is left to draw and the dialog vanishes at
        // once instead of fading.
        if (info != null) {
            ErrorDialog(info)
        }
    }
}

@Composable
fun showErrorDialog(
    error: ErrorDialogState?,
    visible: Boolean
) =
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(200)),
        exit = fadeOut(animationSpec = tween(200))
    ) {
        if (error != null) {
            val body = mutableListOf<StringStyled>()
            val boldParts = emptyList<UiText>()

            // The body paragraph is added whenever errorBody is set, with errorBodyBold, if set,
            // as its bold part.
            if (error.errorBody != null) {
                // The bold part list holds errorBodyBold when it is set and is empty otherwise.
                body.add(
                    StringStyled(
                        UiText.ResId(error.errorBody),
                        listOfNotNull(error.errorBodyBold?.let(UiText::ResId)) + boldParts
                    )
                )
            }
            // paramBody pairs a format string resource with one argument and becomes a further
            // paragraph after errorBody. With both set, body holds two entries, the errorBody one
            // first.
            if (error.paramBody != null) {
                body.add(
                    StringStyled(
                        UiText.ResIdFormatted(
                            error.paramBody.first,
                            listOf(error.paramBody.second)
                        ),
                        boldParts
                    )
                )
            }

            // A null errorTitle gives a null title, and button texts and callbacks are passed on
            // unchanged, so the dialog's buttons act only through the state's own callbacks.
            ErrorDialog(
                DialogViewConfig(
                    title = error.errorTitle?.let(UiText::ResId),
                    body = body,
                    imageResource = error.errorImageResource,
                    primaryButtonText = error.errorPrimaryButtonText,
                    secondaryButtonText = error.errorSecondaryButtonText,
                    primaryButtonCallback = error.errorPrimaryButtonCallback,
                    secondaryButtonCallback = error.errorSecondaryButtonCallback,
                    dismissCallback = error.errorDismissCallback
                )
            )
        }
    }

private enum class DialogKind { ERROR, INFO }
