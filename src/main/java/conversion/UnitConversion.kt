package conversion

/**
 * Marks a function that converts between metric and imperial units.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class UnitConversion
