package app.request.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Creates the initial empty text state.
 */
val EmptyStringSupplier: () -> MutableState<String> = { mutableStateOf("") }
