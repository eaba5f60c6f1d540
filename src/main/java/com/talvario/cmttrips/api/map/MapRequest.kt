/*
 * Describes a static map request: a drive id, a tag, optional start and end positions, suspend
 * waypoint loading and a callback that receives a bitmap Flow.
 */
package com.talvario.cmttrips.api.map

import android.graphics.Bitmap

import app.trip.model.SdkDateTimePosition

import geo.SdkLatLng

import kotlinx.coroutines.flow.Flow

interface MapRequest {
    val driveId: String
    val tag: String
    val start: SdkDateTimePosition?
    val end: SdkDateTimePosition?
    suspend fun getWaypoints(): List<SdkLatLng>
    fun onResult(result: Flow<Bitmap>)
}
