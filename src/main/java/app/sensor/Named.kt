package app.sensor

/** Provides a string name. */
interface Named {
    /**
     * Declared as val, so callers can read it but not assign it.
     */
    val name: String
}
