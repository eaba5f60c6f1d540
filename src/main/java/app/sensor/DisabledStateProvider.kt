package app.sensor

/**
 * The manual-state collector's states when the engine runs in no AAOS mode (the [StateProvider] counterpart): a manual
 * enable starts an external-detector drive, a disable ends it (the collector maps these two to its start reasons).
 */
object DisabledStateProvider : ReaderProvider {
    override fun enabledState(): StringEnum = DrivingMode.EXT_DRIVING

    override fun disabledState(): StringEnum = DrivingMode.EXT_NOT_DRIVING
}
