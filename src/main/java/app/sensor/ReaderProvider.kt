package app.sensor

/**
 * Supplies the manual-state collector's two StringEnum values: the state a manual enable and a manual disable request
 * publish.
 */
interface ReaderProvider {
    fun enabledState(): StringEnum
    fun disabledState(): StringEnum
}
