package app.sensor

/**
 * The tuple processor's start-delay setting as its factories read it (`TupleDefaults.settings`,
 * checked non-null; written from them). Assumed: no tuple is held back, at most 2 s.
 */
object TupleDefaults {
    @JvmField
    val settings: DelayUntilStartConfig = DelayUntilStartConfig(predicate = { false })
}
