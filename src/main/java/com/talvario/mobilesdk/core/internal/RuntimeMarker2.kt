/*
 * Marker annotation kept at runtime and listed in generated docs.
 */
package com.talvario.mobilesdk.core.internal

@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class RuntimeMarker2
