/*
 * Forwards each GeocodedDataCacheProvider call unchanged to the GeocodedDataDao of the injected
 * TripsDatabase. Reads come either as Flows obtained from the DAO or as single blocking lookups by
 * driveId, and writes go straight to the DAO's insert or update.
 */
package com.talvario.cmttrips.internal.cache

import com.talvario.cmttrips.api.cache.GeocodedDataCacheProvider
import com.talvario.cmttrips.internal.cache.database.TripsDatabase
import app.drives.data.GeocodedData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class GeocodedDataCacheProviderImpl(private val tripsDatabase: TripsDatabase) :
    GeocodedDataCacheProvider {
    override fun getAllGeocodedData(): Flow<List<GeocodedData>> {
        return tripsDatabase.geocodedDataDao().getAllGeocodedData()
    }

    override fun getGeocodedData(driveId: String): Flow<GeocodedData?> {
        return tripsDatabase.geocodedDataDao().observeGeocodedData(driveId)
    }

    override fun getGeocodedDataDistinct(driveId: String): Flow<GeocodedData?> {
        // distinctUntilChanged drops any emission equal by equals to the one before it, so
        // collectors see a new value only when the row's content differs, whereas getGeocodedData
        // passes on every emission.
        return tripsDatabase.geocodedDataDao().observeGeocodedData(driveId).distinctUntilChanged()
    }

    override fun getGeocodedDataSync(driveId: String): GeocodedData? {
        return tripsDatabase.geocodedDataDao().getGeocodedData(driveId)
    }

    override fun saveGeocodedData(geocodedData: GeocodedData) {
        tripsDatabase.geocodedDataDao().insert(geocodedData)
    }

    override fun updateGeocodedData(geocodedData: GeocodedData) {
        tripsDatabase.geocodedDataDao().update(geocodedData)
    }

    override fun exists(driveId: String): Boolean {
        return tripsDatabase.geocodedDataDao().existsGeocodedData(driveId)
    }
}
