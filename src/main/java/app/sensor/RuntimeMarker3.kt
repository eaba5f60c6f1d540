package app.sensor

/**
 * Marker annotation retained at runtime.
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class RuntimeMarker3
