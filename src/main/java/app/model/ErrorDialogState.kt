/*
 * Holds what an error dialog shows and does: nullable resource ids for the title, body, image and
 * button labels, plus optional callbacks for the buttons and for dismissal.
 */
package app.model

data class ErrorDialogState(
    val errorTitle: Int? = null,
    val errorBody: Int? = null,
    val errorBodyBold: Int? = null,
    val errorImageResource: Int? = null,
    val errorPrimaryButtonText: Int? = null,
    var errorPrimaryButtonCallback: (() -> Unit)? = null,
    val errorSecondaryButtonText: Int? = null,
    val errorSecondaryButtonCallback: (() -> Unit)? = null,
    val errorDismissCallback: (() -> Unit)? = null,
    val paramBody: Pair<Int, Int>? = null
)
