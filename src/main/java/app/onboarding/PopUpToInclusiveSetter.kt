/*
 * Sets a popUpTo builder's inclusive flag; when true, the target route is popped as well.
 */
package app.onboarding

import androidx.navigation.PopUpToBuilder

class PopUpToInclusiveSetter(private val inclusive: Boolean) : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = inclusive
    }
}
