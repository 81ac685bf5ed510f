/*
 * Parses appointment types by exact name; unmatched strings become APPOINTMENT.
 */
package app.model

enum class AppointmentType {
    VIDEOCALL, APPOINTMENT, DNIE;

    companion object {
        fun parse(stringType: String) = values().find { it.name == stringType } ?: APPOINTMENT
    }
}
