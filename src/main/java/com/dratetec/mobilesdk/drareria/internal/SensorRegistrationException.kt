package com.dratetec.mobilesdk.drareria.internal

/** A sensor listener could not be registered (written from its caller, SensorEventListenerProducer: the sensor's type). */
class SensorRegistrationException(val sensorType: Int) : Exception("Registration failed for sensor $sensorType")
