package field

/**
 * A text field of a form: its text and whether it is empty (which the form shows as an error).
 */
data class FieldValue(val value: String, val isEmpty: Boolean) {
    companion object {
        /** The field with another text; the empty flag is kept. */
        fun withValue(field: FieldValue, value: String): FieldValue = field.copy(value = value)
    }
}
