package apptimize

/**
 * A remote A/B variable of type [T], as the Apptimize integration loads it.
 */
typealias DynamicVariable<T> = app.apptimize.ApptimizeVariable
