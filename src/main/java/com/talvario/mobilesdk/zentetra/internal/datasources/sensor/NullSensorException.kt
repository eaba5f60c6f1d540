/*
 * Raised by the sensor wrapper when no default step-counter sensor exists.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.sensor

internal class NullSensorException(message: String) : Exception(message)
