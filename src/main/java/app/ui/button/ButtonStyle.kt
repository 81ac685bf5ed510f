package app.ui.button

/** Colours of the filled text button, app.ui.dialog.FnmtButton. */
enum class ButtonStyle { PRIMARY, SECONDARY }

/** Height of the filled text button. */
enum class ButtonSize { BIG, SMALL }

/** Colours of the round icon button, app.ui.dialog.ActionButton; CLEAR has no fill. */
enum class ButtonStyle2 { PRIMARY, SECONDARY, CLEAR }

/** Diameter of the round icon button. */
enum class ButtonSize2 { SMALL, BIG }

/** What the round icon button does, which picks its icon. */
enum class ButtonAction { BACK, CLOSE, CALENDAR, LOCATION, MENU, NEXT, HELP }
