package com.dratetec.mobilesdk.drareria.internal.collectors.model

/** Data that is also handed to the SensorFlow model pipeline. */
interface SentToSensorFlow
