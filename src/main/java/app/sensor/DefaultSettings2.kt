package app.sensor

/**
 * Single shared instance, created once during class initialization (the callers use it as an object;
 * Java still reads DefaultSettings2.INSTANCE).
 */
object DefaultSettings2 : TupleConfiguration()

/** The state-change step's configuration under the name that step (`StateChangeHandler`) uses. */
typealias TransitionPredictorConfiguration = DefaultSettings2
