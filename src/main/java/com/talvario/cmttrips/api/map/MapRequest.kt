package com.talvario.cmttrips.api.map

import android.graphics.Bitmap

import app.trip.model.DateTimePosition2

import geo.LatLng2

import kotlinx.coroutines.flow.Flow

interface MapRequest {
    val driveId: String
    val tag: String
    val start: DateTimePosition2?
    val end: DateTimePosition2?
    suspend fun getWaypoints(): List<LatLng2>
    /**
     * Hands over a Flow rather than a bitmap, so the receiver must collect it.
     */
    fun onResult(result: Flow<Bitmap>)
}
