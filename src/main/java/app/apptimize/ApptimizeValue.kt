package app.apptimize

/**
 * A value the A/B-test service delivers for a key; readable once loaded.
 */
interface ApptimizeValue {
    fun getValue(): Any
}
