/*
 * Receives log messages from the sensor flow engine, each tagged with a level and a category.
 */
package com.talvario.sdk.sensorflowinterface

internal interface SensorFlowLogger {
    fun logSensorFlow(level: SensorFlowLogLevel, category: String, message: String)
}
