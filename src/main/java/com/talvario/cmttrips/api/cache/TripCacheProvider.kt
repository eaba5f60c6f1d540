/*
 * Caches LocalDrive records keyed by drive id and exposes them as Flows to observe, alongside
 * single or batch saves and a blocking existence check. Waypoints, events and the latest trip are
 * read through suspend calls, and a drive's transportation mode is set from a ClassificationLabel.
 */
package com.talvario.cmttrips.api.cache

import app.drive.Drive

import app.drive.TripEvent

import app.drives.data.LocalDrive

import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel

import geo.SdkLatLng

import kotlinx.coroutines.flow.Flow

interface TripCacheProvider {

    fun saveDrive(drive: LocalDrive)

    fun saveAllDrives(drives: List<LocalDrive>)

    fun getDrive(driveId: String): Flow<LocalDrive?>

    fun getDriveDistinct(driveId: String): Flow<LocalDrive?>

    fun getAllDrives(): Flow<List<LocalDrive>>

    fun setTransportationMode(driveId: String, mode: ClassificationLabel)

    fun exists(driveId: String): Boolean

    suspend fun waypoints(driveId: String): List<SdkLatLng>

    suspend fun events(driveId: String): List<TripEvent>

    /** The cached drive that started last. */
    suspend fun getLatestTrip(): Drive
}
