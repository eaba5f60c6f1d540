package com.dratetec.mobilesdk.drareria.internal

import app.sensor.StateChannelHolder
import drareria.DrareRiaStatus

internal class ResultDispatcher(private val loader: StateChannelHolder, private val flag: Boolean) {
    /**
     * The loaded status must be a DrareRiaStatus, or the cast throws.
     */
    suspend fun run() {
        (StateChannelHolder.loadStatus(this.loader) as DrareRiaStatus).setStatus(this.flag)
    }
}
