package com.talvario.sdk.sensorflowinterface

/**
 * How much the sensor engine logs, from DEBUG (most) to ERROR (least).
 */
enum class SensorFlowLogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
}
