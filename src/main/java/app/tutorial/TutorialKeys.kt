/*
 * Fixed, ordered list of three tutorial key strings, which Java reads as a static field.
 */
package app.tutorial

object TutorialKeys {
    @JvmField
    val tutorialKeys: List<String> = listOf("tutorial_discount", "tutorial_recording", "tutorial_data")
}
