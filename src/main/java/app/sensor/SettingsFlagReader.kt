package app.sensor

/** Reads one on/off device setting (written from its implementer, LocationModeChecker). */
interface SettingsFlagReader {
    fun isSettingEnabled(): Boolean
}
