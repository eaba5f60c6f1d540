/*
 * Declares a documented marker annotation that stays readable through reflection at runtime.
 */
package com.talvario.mobilesdk.core.internal

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class RetainedMarker
