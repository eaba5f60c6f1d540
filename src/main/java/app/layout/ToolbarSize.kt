/*
 * Holds a fixed toolbar height as a plain, non-const float value.
 */
package app.layout

object ToolbarSize {
    val height = 126f
}
