/*
 * Suspends on awaitPredictionSource and returns the predictions of the source it yields.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.InitAwaitCrashPredictionSource
import drareria.CrashPredictionSource

internal class SuspendResultMapper(
    private val source: InitAwaitCrashPredictionSource,
) {
    suspend fun map(): Any? = source.awaitPredictionSource().predictions
}
