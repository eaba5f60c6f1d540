package com.talvario.sdk

import com.talvario.sdk.tuple.DeviceTuple
import com.talvario.sdk.tuple.WritableTuple

/**
 * The configuration in force when a recording starts: account, device, time zone, versions and
 * the SDK settings. Written from its builder, `ConfigTupleFactoryImpl`.
 */
data class ConfigTuple(
    val version: String,
    val accountId: String,
    val deviceId: String?,
    val timeZone: String?,
    val appVersion: String,
    val javaSideSensorCollection: Int,
    val config: Map<String, Any>,
    val device: DeviceTuple,
) : WritableTuple("config", true)
