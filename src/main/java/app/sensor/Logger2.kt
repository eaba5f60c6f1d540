package app.sensor

/**
 * Logger structurer.
 */
interface Logger2 {
    fun log(message: String)

    fun log(key: String, value: Any)

    /**
     * Takes structured key-value data in one call.
     */
    fun log(data: Map<String, Any>)

    fun logError(message: String)
}
