/*
 * Suspending wrapper whose run calls MetadataDecoder.limitTime with zero and null.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.MetadataDecoder

internal class LimitTimeContinuation {
    suspend fun run() {
        MetadataDecoder.limitTime(0L, null)
    }
}
