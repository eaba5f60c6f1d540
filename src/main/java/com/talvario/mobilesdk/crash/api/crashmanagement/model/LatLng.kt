/*
 * A coordinate pair, compared and copied by value as a data class.
 */
package com.talvario.mobilesdk.crash.api.crashmanagement.model

public data class LatLng(val latitude: Double, val longitude: Double)
