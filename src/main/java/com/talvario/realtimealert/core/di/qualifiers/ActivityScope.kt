/*
 * Annotation with no members, kept at runtime for reflection.
 */
package com.talvario.realtimealert.core.di.qualifiers

@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
