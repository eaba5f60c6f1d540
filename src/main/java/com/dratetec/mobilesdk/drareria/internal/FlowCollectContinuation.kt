/*
 * Suspending wrapper whose run calls configure with null on the wrapped initializer.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.InitializerWrapper

internal class FlowCollectContinuation(
    private val owner: InitializerWrapper,
) {
    suspend fun run() {
        owner.configure(null)
    }
}
