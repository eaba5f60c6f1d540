/*
 * Raised when the step-counter listener registration returns false or throws.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.sensor

internal class SensorRegistrationException(message: String) : Exception(message)
