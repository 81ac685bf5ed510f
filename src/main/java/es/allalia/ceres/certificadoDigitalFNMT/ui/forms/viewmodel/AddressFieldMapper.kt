/*
 * Trims a string into a FieldValue whose flag is true exactly when the trimmed text is empty.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel

import field.FieldValue

object AddressFieldMapper : (String) -> FieldValue {
    override operator fun invoke(name: String): FieldValue {
        val trimmed = name.trim()
        return FieldValue(trimmed, !trimmed.isNotEmpty())
    }
}
