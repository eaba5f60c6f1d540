package com.dratetec.mobilesdk.drareria.internal

import app.sensor.InitializedFlowHolder2
import drareria.CrashPredictionSource

internal class SuspendResultMapper(
    private val source: InitializedFlowHolder2,
) {
    /**
     * A null or non-CrashPredictionSource value from fetchValue throws instead of being mapped.
     */
    suspend fun map(): Any? = source.awaitPredictionSource().predictions
}
