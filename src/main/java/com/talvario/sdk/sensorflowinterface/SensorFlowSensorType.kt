package com.talvario.sdk.sensorflowinterface

/**
 * The sensor streams the sensor engine can ask for.
 */
enum class SensorFlowSensorType {
    ACCELEROMETER,
    GYROSCOPE,
    MAGNETOMETER,
    PRESSURE,
    QUATERNION,
    USER_ACCELERATION,
    LOCATION,
}
