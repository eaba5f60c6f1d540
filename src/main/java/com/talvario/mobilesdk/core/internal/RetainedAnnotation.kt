/*
 * Marker annotation kept at runtime and listed in generated documentation.
 */
package com.talvario.mobilesdk.core.internal

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class RetainedAnnotation
