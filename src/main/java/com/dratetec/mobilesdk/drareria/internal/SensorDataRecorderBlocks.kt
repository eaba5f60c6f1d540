/*
 * Wraps each recorder call in a suspend block that takes a CoroutineScope, so a caller can launch
 * the call on a scope without writing a lambda for it. Every block ignores the scope it is given
 * and makes one delegate call with its stored value. No block depends on another, so the order the
 * calls reach the delegate is only the order the caller runs the blocks.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorDataRecorder
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.LocationTuple
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType
import kotlinx.coroutines.CoroutineScope

// SensorDataRecorder's blocks, one per call, in UserAccelerationSaveLambda's form (written from
// their caller): each hands the value fixed at construction to the recorder's delegate.

internal class AccelerometerRecordBlock(
    private val owner: SensorDataRecorder,
    private val data: AccelerometerData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The delegate is read when the block runs, not when it is built. If the recorder's
        // delegate changes in between, the newer delegate receives the sample.
        owner.delegate.recordAccelerometer(data)
    }
}

internal class MagnetometerRecordBlock(
    private val owner: SensorDataRecorder,
    private val data: MagnetometerData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        owner.delegate.recordMagnetometer(data)
    }
}

internal class PressureRecordBlock(
    private val owner: SensorDataRecorder,
    private val data: PressureData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        owner.delegate.recordPressure(data)
    }
}

internal class GyroscopeRecordBlock(
    private val owner: SensorDataRecorder,
    private val data: GyroscopeData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        owner.delegate.recordGyroscope(data)
    }
}

internal class LocationRecordBlock(
    private val owner: SensorDataRecorder,
    private val data: LocationTuple,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Unlike the other sample blocks, this one carries a LocationTuple rather than a BaseData
        // sample class. It is forwarded to the delegate without being unpacked.
        owner.delegate.recordLocation(data)
    }
}

internal class QuaternionRecordBlock(
    private val owner: SensorDataRecorder,
    private val data: QuaternionData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        owner.delegate.recordQuaternion(data)
    }
}

internal class ActiveSensorsBlock(
    private val owner: SensorDataRecorder,
    private val data: Set<SensorFlowSensorType>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The set goes through with no check, so an empty set still reaches setActiveSensors.
        owner.delegate.setActiveSensors(data)
    }
}

internal class LogLevelBlock(
    private val owner: SensorDataRecorder,
    private val data: SensorFlowLogLevel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The level is forwarded as it is; the block does no filtering of its own.
        owner.delegate.setLogLevel(data)
    }
}

internal class MetadataRecordBlock(
    private val owner: SensorDataRecorder,
    private val data: Map<String, Any>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The map is passed through with no check, so an empty map still results in one
        // recordMetadata call.
        owner.delegate.recordMetadata(data)
    }
}
