package app.sensor

/**
 * Supplies two StringEnum values, told apart only as primary and secondary.
 */
interface ReaderProvider {
    fun primaryEnum(): StringEnum
    fun secondaryEnum(): StringEnum
}
