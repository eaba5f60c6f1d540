/*
 * Runtime-retained marker annotation, readable through reflection at run time.
 */
package com.talvario.mobilesdk.core.internal

@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
internal annotation class ServiceMarker
