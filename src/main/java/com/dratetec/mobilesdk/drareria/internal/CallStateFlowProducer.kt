package com.dratetec.mobilesdk.drareria.internal

import android.Manifest
import app.sensor.PhoneStateMonitor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Cold [Flow] that polls the call state provided by [owner] at a fixed interval.
 *
 * Each collector has its own independent polling loop.
 *
 * @param owner             Provides the telephony manager and the permission checker.
 * @param intervalMillis    Polling interval in milliseconds.
 */
internal class CallStateFlowProducer(
    private val owner: PhoneStateMonitor,
    private val intervalMillis: Long,
) {
    fun flow(): Flow<Int> = flow {
        // Never completes on its own; a collector stops it by cancelling, and delay observes that.
        while (true) {
            // -1 signals that the call state cannot be read without the permission
            val state = if (!owner.permissionChecker.matches(Manifest.permission.READ_PHONE_STATE)) {
                -1
            } else {
                // The permission is rechecked on every poll, so a grant or revoke shows in the
                // next value.
                owner.telephonyManager.callState
            }
            // The first value is emitted at once; the interval only spaces later reads.
            emit(state)
            delay(intervalMillis)
        }
    }
}
