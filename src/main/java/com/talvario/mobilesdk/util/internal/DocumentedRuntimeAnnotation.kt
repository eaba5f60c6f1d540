/*
 * Marker annotation kept at runtime for reflection and included in generated docs.
 */
package com.talvario.mobilesdk.util.internal

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class DocumentedRuntimeAnnotation
