package com.talvario.mobilesdk.core.internal

/**
 * Marker annotation that is retained at runtime.
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class RuntimeMarkerAnnotation
