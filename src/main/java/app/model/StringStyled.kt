/*
 * Pairs a text with the parts of it to show in bold.
 */
package app.model

data class StringStyled(val text: UiText, val boldParts: List<UiText>) {
    /**
     * Returns a new instance and leaves this one's list unchanged.
     */
    fun withBoldPart(part: UiText.ResId) = copy(boldParts = boldParts + part)
}
