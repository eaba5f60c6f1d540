/*
 * Pairs a sensor flow version string with its configuration text.
 */
package com.talvario.sdk.internal.impact

internal data class SensorFlowInfo(val version: String, val config: String)
