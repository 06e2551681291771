/*
 * Six named choices for where a popup is positioned.
 */
package app.ui.background

enum class PopupAnchor {
    DEFAULT,
    PARENT_LEFT,
    PARENT_RIGHT,
    SCREEN_LEFT,
    SCREEN_RIGHT,
    CENTER
}
