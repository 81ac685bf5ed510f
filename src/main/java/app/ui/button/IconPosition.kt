package app.ui.button

/**
 * Enumeration representing the possible positions of an icon in an [IconTextButton].
 *
 */
enum class IconPosition {
    /**
     * With a large font scale, IconTextButton draws no icon for either value.
     */
    START, END
}
