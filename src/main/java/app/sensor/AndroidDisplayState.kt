package app.sensor

/**
 * A null userPresent is kept as given and is not treated as false.
 */
data class AndroidDisplayState(override val userPresent: Boolean?) : FlagProvider
