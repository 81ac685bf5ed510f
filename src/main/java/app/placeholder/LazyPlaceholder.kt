package app.placeholder

import androidx.compose.runtime.compositionLocalOf

/** Holder whose default value factory yields null. */
val placeholderLocal = compositionLocalOf { null }
