package app.apptimize

/** A value the app reads from Apptimize once it is loaded. */
interface ApptimizeValue {
    fun getValue(): Any
}
