/*
 * Member-less marker annotation whose retention keeps it visible at runtime.
 */
package com.talvario.realtimealert.core.di.qualifiers

@Retention(AnnotationRetention.RUNTIME)
annotation class AlertDataStore
