/*
 * Marker annotation with no members, retained at runtime and marked for inclusion in generated
 * documentation.
 */
package app.sensor

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class RuntimeMarker2
