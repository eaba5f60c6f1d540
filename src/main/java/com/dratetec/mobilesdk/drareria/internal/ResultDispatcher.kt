/*
 * Sets the status object that loadStatus returns for the stored holder to the flag given at
 * construction.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.StateChannelHolder

internal class ResultDispatcher(private val loader: StateChannelHolder, private val flag: Boolean) {
    suspend fun run() {
        StateChannelHolder.loadStatus(this.loader).setStatus(this.flag)
    }
}
