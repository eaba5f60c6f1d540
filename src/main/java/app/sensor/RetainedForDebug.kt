/*
 * Marker annotation kept at runtime and included in generated documentation.
 */
package app.sensor

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class RetainedForDebug
