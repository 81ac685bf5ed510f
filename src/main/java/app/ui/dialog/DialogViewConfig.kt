package app.ui.dialog

import app.model.StringStyled
import app.model.UiText

/**
 * optionsNumbers defaults to null and may be left out; every other field must be passed, with null
 * meaning absent.
 */
data class DialogViewConfig(
    val title: UiText?,
    val body: List<StringStyled>,
    val imageResource: Int?,                  // Image resource ID (null if none)
    val primaryButtonText: Int?,              // Primary button label
    val secondaryButtonText: Int?,            // Secondary button label
    val primaryButtonCallback: (() -> Unit)?,         // What happens on primary click
    val secondaryButtonCallback: (() -> Unit)?,       // What happens on secondary click
    val dismissCallback: (() -> Unit)?,               // What happens on dismiss
    val optionsNumbers: List<Int>? = null,
) {
    /**
     * Written by hand, so the label differs from the class name; every field is listed, so add any
     * new property here too.
     */
    override fun toString(): String {
        return "FNMTDialogViewConfig(" +
                "title=$title, " +
                "body=$body, " +
                "imageResource=$imageResource, " +
                "primaryButtonText=$primaryButtonText, " +
                "secondaryButtonText=$secondaryButtonText, " +
                "primaryButtonCallback=$primaryButtonCallback, " +
                "secondaryButtonCallback=$secondaryButtonCallback, " +
                "dismissCallback=$dismissCallback, " +
                "optionsNumbers=$optionsNumbers)"
    }
}
