/*
 * Stores GeocodedData per drive id, with Flow-based observation, a blocking synchronous lookup and
 * an existence check. Saving and updating are separate calls.
 */
package com.talvario.cmttrips.api.cache

import app.drives.data.GeocodedData

import kotlinx.coroutines.flow.Flow

interface GeocodedDataCacheProvider {

    fun saveGeocodedData(geocodedData: GeocodedData)

    fun updateGeocodedData(geocodedData: GeocodedData)

    fun getGeocodedData(driveId: String): Flow<GeocodedData?>

    fun getGeocodedDataDistinct(driveId: String): Flow<GeocodedData?>

    fun getAllGeocodedData(): Flow<List<GeocodedData>>

    fun exists(driveId: String): Boolean

    fun getGeocodedDataSync(driveId: String): GeocodedData?
}
