/*
 * Marker annotation kept at runtime, so reflection can read it.
 */
package com.talvario.mobilesdk.core.internal

@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
public annotation class ApiMarker
