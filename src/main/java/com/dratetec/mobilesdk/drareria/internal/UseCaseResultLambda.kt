/*
 * Loads the holder's status through StateChannelHolder.loadStatus and returns its status flow.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.StateChannelHolder

class UseCaseResultLambda(private val holder: StateChannelHolder) {
    suspend operator fun invoke() =
        StateChannelHolder.loadStatus(holder).statusFlow
}
