package com.dratetec.mobilesdk.drareria.internal

/** Written from its callers (the trigger collector's error log): the device has no sensor of the type asked for. */
class SensorNullException(sensorType: Int) : Exception("No sensor of type $sensorType")
