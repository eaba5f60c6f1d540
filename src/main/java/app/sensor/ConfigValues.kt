package app.sensor

/**
 * Reads boolean flags from a configuration map of strings (written from its caller,
 * `WakeupConfigMapper`): as [getBooleanFlag], a value that is not "true" or "false" in any case
 * gives null.
 */
object ConfigValues {
    fun getBooleanFlag(key: String, config: Map<String?, String?>): Boolean? = config[key].toBooleanOrNull()

    fun parseBoolean(value: String?): Boolean? = value.toBooleanOrNull()
}
