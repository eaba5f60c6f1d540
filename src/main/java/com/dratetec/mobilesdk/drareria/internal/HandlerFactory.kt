/*
 * Builds a new Handler on the looper of the provider's lazily created service.
 */
package com.dratetec.mobilesdk.drareria.internal

import android.os.Handler
import app.sensor.HandlerProvider

internal class HandlerFactory(
    private val threadHolder: HandlerProvider,
) {
    fun invoke(): Handler = Handler(threadHolder.serviceLazy.value.looper)
}
