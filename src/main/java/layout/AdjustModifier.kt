package layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate

/**
 * Turns a block a quarter turn, as the team number stands sideways on the back of the ID card.
 * Given centeredLayout, whose box has width and height swapped, the turned block keeps its place.
 */
fun adjustModifier(modifier: Modifier): Modifier = modifier.rotate(-90f)
