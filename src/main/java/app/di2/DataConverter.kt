package app.di2

/**
 * The converter the sensor collectors take to turn sensor events into data; it holds no state,
 * so callers make a new one where they need it. Its companion checks values a module provides.
 */
class DataConverter() {
    /** The spies' factories build it with an ignored variant argument. */
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()

    companion object {
        /** Returns [value], or throws NullPointerException when a module provided null. */
        @JvmStatic
        fun <T> checkNotNull(value: T?): T =
            value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}
