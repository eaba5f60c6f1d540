/*
 * Runtime-retained annotation without members, usable as a plain marker.
 */
package com.talvario.realtimealert.core.di.qualifiers

@Retention(AnnotationRetention.RUNTIME)
annotation class AlertScope
