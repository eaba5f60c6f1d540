/*
 * Annotation with no members, documented and kept at runtime so that reflection can see it.
 */
package app.sensor

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
public annotation class RuntimeMarker
