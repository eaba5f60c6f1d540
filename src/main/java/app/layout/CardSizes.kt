/*
 * Holds the fixed card width and height as compile-time float constants.
 */
package app.layout

object CardSizes {
    const val width = 265f
    const val height = 160f
}
