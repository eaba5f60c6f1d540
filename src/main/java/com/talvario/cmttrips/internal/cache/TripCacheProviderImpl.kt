/*
 * Serves cached drives from the DriveDao of TripsDatabase: reads come back as Flows from the DAO,
 * and writes, existence checks and transportation-mode updates are plain calls. The suspend
 * methods events, waypoints and getLatestTrip each take one snapshot with first(), then decode
 * stored text through serializers.json or convert to the remote Drive model.
 */
package com.talvario.cmttrips.internal.cache

import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmttrips.api.cache.TripCacheProvider
import com.talvario.cmttrips.internal.cache.database.TripsDatabase
import app.drives.data.LocalDrive
import app.drives.data.toRemoteDrive
import app.drive.Drive
import geo.SdkLatLng
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import app.drive.TripEvent
import app.drive.Waypoint
import app.drive.toSdkLatLng

class TripCacheProviderImpl(val tripsDatabase: TripsDatabase, val serializers: SerializersImpl) :
    TripCacheProvider {
    /**
     * first() on the observing Flow from getDrive returns one snapshot instead of following later
     * changes. A missing drive, or a null or empty events string, yields an empty list; any
     * decoding failure propagates to the caller.
     */
    override suspend fun events(driveId: String): List<TripEvent> {
        val driveEvents = getDrive(driveId).first()?.events
        return if (!driveEvents.isNullOrEmpty()) {
            serializers.json.decodeFromString(ListSerializer(TripEvent.serializer()), driveEvents)
        } else {
            listOf()
        }
    }

    /**
     * Decodes the stored text as Waypoint records in stored order, then maps each one to SdkLatLng
     * through toSdkLatLng.
     */
    override suspend fun waypoints(driveId: String): List<SdkLatLng> {
        val driveWaypoints = getDrive(driveId).first()?.waypoints
        return if (!driveWaypoints.isNullOrEmpty()) {
            serializers.json.decodeFromString(
                ListSerializer(Waypoint.serializer()),
                driveWaypoints,
            ).map { it.toSdkLatLng() }
        } else {
            listOf()
        }
    }

    override fun getAllDrives(): Flow<List<LocalDrive>> {
        return tripsDatabase.driveDao().getAllDrives()
    }

    override fun getDrive(driveId: String): Flow<LocalDrive?> {
        return tripsDatabase.driveDao().observeDrive(driveId)
    }

    override fun getDriveDistinct(driveId: String): Flow<LocalDrive?> {
        return tripsDatabase.driveDao().observeDrive(driveId)
    }

    override fun saveAllDrives(drives: List<LocalDrive>) {
        tripsDatabase.driveDao().insert(drives)
    }

    override fun saveDrive(drive: LocalDrive) {
        tripsDatabase.driveDao().insert(drive)
    }

    override fun exists(driveId: String): Boolean {
        return tripsDatabase.driveDao().existsDrive(driveId)
    }

    override fun setTransportationMode(driveId: String, transportationMode: ClassificationLabel) {
        // The label is passed by its enum constant name, so a constant FOO becomes the string FOO;
        // renaming a constant changes what gets written.
        tripsDatabase.driveDao().updateDrive(driveId, transportationMode.name)
    }

    // An empty cache throws NoSuchElementException.
    override suspend fun getLatestTrip(): Drive {
        // Every cached drive is converted with toRemoteDrive before comparing, and the largest
        // start.ts epochMillis wins; on a tie maxBy keeps the first such drive in list order.
        return getAllDrives().first().map { it.toRemoteDrive() }.maxBy { it.start.ts.epochMillis() }
    }
}
