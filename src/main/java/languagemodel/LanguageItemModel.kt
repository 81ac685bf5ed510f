package languagemodel

import androidx.compose.runtime.MutableState
import es.allalia.ceres.certificadoDigitalFNMT.R

/** One row of the language list: its texts, flag, whether it is the stored choice, and its code. */
data class LanguageItemModel(
    val titleRes: Int,
    val descriptionRes: Int,
    val iconRes: Int,
    val isSelected: MutableState<Boolean>,
    val localeCode: String,
    val selectedIconRes: Int = R.drawable.ic_language_selected,
)
