/*
 * Builds typed configs from one flat map of settings whose keys are full dotted strings under
 * "udd.". The configs cover the driving, flying and UA-burst states, the aggregate car connection
 * monitor and the fresh-location trip task. Each field is read with a single lookup and passed
 * through the convert function for its type. Whenever that converter returns null, the
 * corresponding DEFAULT value is used instead, so a partial or empty map still produces complete
 * configs. The functions only read the map, so they can be called in any order.
 */
package com.talvario.mobilesdk.zentetra.internal.util

import convert.toBoolean
import convert.toDuration
import convert.toFloat
import convert.toInteger
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.bluetooth.BluetoothMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.carconnection.CarConnectionMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.endactivity.DriveEndActivityMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.stationary.StationaryMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.uimode.UiModeMonitor
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.DrivingState
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.FlyingState
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.UaBurstState
import com.talvario.mobilesdk.zentetra.internal.trip.FreshLocationTask

/**
 * Reads the driving state settings and two nested monitor configs, stationary and drive-end
 * activity, all under udd.states.driving. The scalar settings are parsed into locals first and
 * then passed to the DrivingState.Config constructor by name.
 */
@Suppress("MagicNumber")
internal fun Map<String, Any?>.parseDrivingState(): DrivingState.Config {
    // The local names drop the word Active, but the keys and the constructor parameters keep it,
    // for example udd.states.driving.timeoutWithoutActiveConnection.
    val timeoutWithoutConnection =
        toDuration(get("udd.states.driving.timeoutWithoutActiveConnection"))
            ?: DrivingState.Config.DEFAULT.timeoutWithoutActiveConnection

    val timeoutWithConnection =
        toDuration(get("udd.states.driving.timeoutWithActiveConnection"))
            ?: DrivingState.Config.DEFAULT.timeoutWithActiveConnection

    val gpsRequestInterval =
        toDuration(get("udd.states.driving.gpsRequestInterval"))
            ?: DrivingState.Config.DEFAULT.gpsRequestInterval

    // A null result from toBoolean selects the default, so only a non-null conversion result can
    // move this flag away from DrivingState.Config.DEFAULT.
    val gpsRequestActive =
        toBoolean(get("udd.states.driving.gpsRequestActive"))
            ?: DrivingState.Config.DEFAULT.gpsRequestActive

    val uaRequestInterval =
        toDuration(get("udd.states.driving.uaRequestInterval"))
            ?: DrivingState.Config.DEFAULT.uaRequestInterval

    val stepCountRequestEnabled =
        toBoolean(get("udd.states.driving.stepCountRequestEnabled"))
            ?: DrivingState.Config.DEFAULT.stepCountRequestEnabled

    // Durations are taken exactly as toDuration returns them; this function applies no range or
    // positivity check to any interval or timeout.
    val stepCountRequestInterval =
        toDuration(get("udd.states.driving.stepCountRequestInterval"))
            ?: DrivingState.Config.DEFAULT.stepCountRequestInterval

    val stepDetectRequestEnabled =
        toBoolean(get("udd.states.driving.stepDetectRequestEnabled"))
            ?: DrivingState.Config.DEFAULT.stepDetectRequestEnabled

    // Falls back to StationaryMonitor.Config.DEFAULT, not to a stationary config held by
    // DrivingState.Config.DEFAULT. Its maxSpeed field is read from a key ending in
    // maxSpeedMps, so renaming the field does not rename the key.
    val stationaryConfig = StationaryMonitor.Config(
        enabled = toBoolean(get("udd.states.driving.monitors.stationary.enabled"))
            ?: StationaryMonitor.Config.DEFAULT.enabled,
        monitorWindow = toDuration(get("udd.states.driving.monitors.stationary.monitorWindow"))
            ?: StationaryMonitor.Config.DEFAULT.monitorWindow,
        minDuration = toDuration(get("udd.states.driving.monitors.stationary.minDuration"))
            ?: StationaryMonitor.Config.DEFAULT.minDuration,
        maxDistance = toFloat(get("udd.states.driving.monitors.stationary.maxDistance"))
            ?: StationaryMonitor.Config.DEFAULT.maxDistance,
        maxSpeed = toFloat(get("udd.states.driving.monitors.stationary.maxSpeedMps"))
            ?: StationaryMonitor.Config.DEFAULT.maxSpeed
    )

    // As with the stationary block, each field here falls back to
    // DriveEndActivityMonitor.Config.DEFAULT, not to the drive-end config inside
    // DrivingState.Config.DEFAULT. The bias, thresholds and zStill are read with toInteger, while
    // the w weights and vehicleSpeedMps are read with toFloat.
    val driveEndActivityConfig = DriveEndActivityMonitor.Config(
        enabled = toBoolean(get("udd.states.driving.monitors.driveEndActivity.enabled"))
            ?: DriveEndActivityMonitor.Config.DEFAULT.enabled,
        duration = toDuration(get("udd.states.driving.monitors.driveEndActivity.duration"))
            ?: DriveEndActivityMonitor.Config.DEFAULT.duration,
        minDistance = toDuration(get("udd.states.driving.monitors.driveEndActivity.minDistance"))
            ?: DriveEndActivityMonitor.Config.DEFAULT.minDistance,
        bias = toInteger(get("udd.states.driving.monitors.driveEndActivity.bias"))
            ?: DriveEndActivityMonitor.Config.DEFAULT.bias,
        ambiguousThreshold = toInteger(get("udd.states.driving.monitors.driveEndActivity.ambiguousThreshold"))
            ?: DriveEndActivityMonitor.Config.DEFAULT.ambiguousThreshold,
        notDrivingThreshold = toInteger(get("udd.states.driving.monitors.driveEndActivity.notDrivingThreshold"))
            ?: DriveEndActivityMonitor.Config.DEFAULT.notDrivingThreshold,
        wStillU = toFloat(get("udd.states.driving.monitors.driveEndActivity.wStillU"))
            ?: DriveEndActivityMonitor.Config.DEFAULT.wStillU,
        zStill = toInteger(get("udd.states.driving.monitors.driveEndActivity.zStill"))
            ?: DriveEndActivityMonitor.Config.DEFAULT.zStill,
        wStillD = toFloat(get("udd.states.driving.monitors.driveEndActivity.wStillD"))
            ?: DriveEndActivityMonitor.Config.DEFAULT.wStillD,
        wOnFoot = toFloat(get("udd.states.driving.monitors.driveEndActivity.wOnFoot"))
            ?: DriveEndActivityMonitor.Config.DEFAULT.wOnFoot,
        wOnBicycle = toFloat(get("udd.states.driving.monitors.driveEndActivity.wOnBicycle"))
            ?: DriveEndActivityMonitor.Config.DEFAULT.wOnBicycle,
        wTilting = toFloat(get("udd.states.driving.monitors.driveEndActivity.wTilting"))
            ?: DriveEndActivityMonitor.Config.DEFAULT.wTilting,
        wUnknown = toFloat(get("udd.states.driving.monitors.driveEndActivity.wUnknown"))
            ?: DriveEndActivityMonitor.Config.DEFAULT.wUnknown,
        vehicleSpeedMps = toFloat(get("udd.states.driving.monitors.driveEndActivity.vehicleSpeedMps"))
            ?: DriveEndActivityMonitor.Config.DEFAULT.vehicleSpeedMps
    )

    // This driving-level speed has its own key and is not tied to the vehicleSpeedMps inside the
    // drive-end monitor block. Setting one key leaves the other at its default.
    val vehicleSpeedMps =
        toFloat(get("udd.states.driving.vehicleSpeedMps"))
            ?: DrivingState.Config.DEFAULT.vehicleSpeedMps

    // Likewise, udd.states.uaBurst.minDrivingConfidence is a separate key, so the driving and
    // UA-burst states can hold different confidence minimums.
    val minDrivingConfidence =
        toInteger(get("udd.states.driving.minDrivingConfidence"))
            ?: DrivingState.Config.DEFAULT.minDrivingConfidence

    // Because the arguments are named, their order here is free; each of the twelve parsed locals
    // is used exactly once.
    return DrivingState.Config(
        timeoutWithoutActiveConnection = timeoutWithoutConnection,
        timeoutWithActiveConnection = timeoutWithConnection,
        uaRequestInterval = uaRequestInterval,
        stepCountRequestEnabled = stepCountRequestEnabled,
        stepCountRequestInterval = stepCountRequestInterval,
        stepDetectRequestEnabled = stepDetectRequestEnabled,
        gpsRequestInterval = gpsRequestInterval,
        gpsRequestActive = gpsRequestActive,
        stationaryMonitorConfig = stationaryConfig,
        driveEndMonitorConfig = driveEndActivityConfig,
        vehicleSpeedMps = vehicleSpeedMps,
        minDrivingConfidence = minDrivingConfidence
    )
}

/**
 * Builds the flying state config from three keys under udd.states.flying, each falling back to
 * FlyingState.Config.DEFAULT on its own.
 */
@Suppress("MagicNumber")
internal fun Map<String, Any?>.parseFlyingState(): FlyingState.Config {
    return FlyingState.Config(
        gpsRequestInterval = toDuration(get("udd.states.flying.gpsRequestInterval"))
            ?: FlyingState.Config.DEFAULT.gpsRequestInterval,
        timeout = toDuration(get("udd.states.flying.timeout"))
            ?: FlyingState.Config.DEFAULT.timeout,
        passiveGpsRequestEnabled = toBoolean(get("udd.states.flying.passiveGpsRequestEnabled"))
            ?: FlyingState.Config.DEFAULT.passiveGpsRequestEnabled
    )
}

/**
 * The nested monitor flags fall back to the monitor configs held inside
 * AggregateCarConnectionMonitor.Config.DEFAULT, not to each monitor's own DEFAULT, unlike the
 * stationary and drive-end blocks in parseDrivingState. The outer enabled key and the three nested
 * enabled keys are read separately, and this function does not make any of them depend on another.
 */
@Suppress("MagicNumber")
internal fun Map<String, Any?>.parseAggregateCarConnection(): AggregateCarConnectionMonitor.Config {
    return AggregateCarConnectionMonitor.Config(
        enabled = toBoolean(get("udd.monitors.aggregateCarConnection.enabled"))
            ?: AggregateCarConnectionMonitor.Config.DEFAULT.enabled,
        carConnectionMonitorConfig = CarConnectionMonitor.Config(
            enabled = toBoolean(get("udd.monitors.aggregateCarConnection.monitors.carConnection.enabled"))
                ?: AggregateCarConnectionMonitor.Config.DEFAULT.carConnectionMonitorConfig.enabled
        ),
        uiModeMonitorConfig = UiModeMonitor.Config(
            enabled = toBoolean(get("udd.monitors.aggregateCarConnection.monitors.uiMode.enabled"))
                ?: AggregateCarConnectionMonitor.Config.DEFAULT.uiModeMonitorConfig.enabled
        ),
        bluetoothMonitorConfig = BluetoothMonitor.Config(
            enabled = toBoolean(get("udd.monitors.aggregateCarConnection.monitors.bluetooth.enabled"))
                ?: AggregateCarConnectionMonitor.Config.DEFAULT.bluetoothMonitorConfig.enabled
        )
    )
}

/**
 * The fresh-location interval lives under udd.trip rather than udd.states, and it is the only key
 * this function reads.
 */
@Suppress("MagicNumber")
internal fun Map<String, Any?>.parseTripConfig(): FreshLocationTask.Config {
    return FreshLocationTask.Config(
        freshLocationInterval = toDuration(get("udd.trip.freshLocationInterval"))
            ?: FreshLocationTask.Config.DEFAULT.freshLocationInterval
    )
}

/**
 * Builds the UA-burst state config from fourteen keys under udd.states.uaBurst. Each field falls
 * back to UaBurstState.Config.DEFAULT on its own, so a map that sets only some of the flags keeps
 * the defaults for the rest.
 */
@Suppress("MagicNumber")
internal fun Map<String, Any?>.parseUaBurstState(): UaBurstState.Config {
    // The step and UA request settings reuse the names from the driving state but read uaBurst
    // keys, so changing the driving keys leaves these values untouched.
    return UaBurstState.Config(
        enabled = toBoolean(get("udd.states.uaBurst.enabled"))
            ?: UaBurstState.Config.DEFAULT.enabled,
        timeout = toDuration(get("udd.states.uaBurst.timeout"))
            ?: UaBurstState.Config.DEFAULT.timeout,
        minDrivingConfidence = toInteger(get("udd.states.uaBurst.minDrivingConfidence"))
            ?: UaBurstState.Config.DEFAULT.minDrivingConfidence,
        uaRequestInterval = toDuration(get("udd.states.uaBurst.uaRequestInterval"))
            ?: UaBurstState.Config.DEFAULT.uaRequestInterval,
        stepCountRequestEnabled = toBoolean(get("udd.states.uaBurst.stepCountRequestEnabled"))
            ?: UaBurstState.Config.DEFAULT.stepCountRequestEnabled,
        stepCountRequestInterval = toDuration(get("udd.states.uaBurst.stepCountRequestInterval"))
            ?: UaBurstState.Config.DEFAULT.stepCountRequestInterval,
        stepDetectRequestEnabled = toBoolean(get("udd.states.uaBurst.stepDetectRequestEnabled"))
            ?: UaBurstState.Config.DEFAULT.stepDetectRequestEnabled,
        consumeOnFoot = toBoolean(get("udd.states.uaBurst.consumeOnFoot"))
            ?: UaBurstState.Config.DEFAULT.consumeOnFoot,
        consumeStepCount = toBoolean(get("udd.states.uaBurst.consumeStepCount"))
            ?: UaBurstState.Config.DEFAULT.consumeStepCount,
        consumeStepDetect = toBoolean(get("udd.states.uaBurst.consumeStepDetect"))
            ?: UaBurstState.Config.DEFAULT.consumeStepDetect,
        noActivityCheck = toBoolean(get("udd.states.uaBurst.noActivityCheck"))
            ?: UaBurstState.Config.DEFAULT.noActivityCheck,
        timeoutExitsToIdle = toBoolean(get("udd.states.uaBurst.timeoutExitsToIdle"))
            ?: UaBurstState.Config.DEFAULT.timeoutExitsToIdle,
        passiveGpsRequestEnabled = toBoolean(get("udd.states.uaBurst.passiveGpsRequestEnabled"))
            ?: UaBurstState.Config.DEFAULT.passiveGpsRequestEnabled,
        gpsRequestInterval = toDuration(get("udd.states.uaBurst.gpsRequestInterval"))
            ?: UaBurstState.Config.DEFAULT.gpsRequestInterval
    )
}
