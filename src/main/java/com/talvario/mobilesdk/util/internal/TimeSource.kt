/*
 * Exposes a current time value as a Long through currentMillis.
 */
package com.talvario.mobilesdk.util.internal

internal interface TimeSource {
    val currentMillis: Long
}
