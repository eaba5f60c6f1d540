package app.prelabel.dao

import androidx.room.Dao
import androidx.room.Query
import app.dao.EntityDao
import app.drives.data.GeocodedData
import kotlinx.coroutines.flow.Flow

/**
 * DAO for GeocodedData table
 *
 */
@Dao
abstract class GeocodedDataDao : EntityDao<GeocodedData>("GeocodedData") {

    /**
     * Check if a geocoded data entry exists in the database
     *
     * @param driveId
     * @return true if the geocoded data entry exists, false otherwise
     */
    @Query("SELECT EXISTS(SELECT * FROM GeocodedData WHERE  drive_id = :driveId)")
    abstract fun existsGeocodedData(driveId: String): Boolean

    /**
     * Get a list of all geocoded data entries in the database
     * @return a Flow of list of GeocodedData objects
     */
    @Query("SELECT * FROM GeocodedData")
    abstract fun getAllGeocodedData(): Flow<List<GeocodedData>>

    /**
     * Get a geocoded data entry from the database
     * @return a Flow of GeocodedData object
     */
    @Query("SELECT * FROM GeocodedData WHERE drive_id = :driveId")
    abstract fun observeGeocodedData(driveId: String): Flow<GeocodedData?>

    /**
     * Get a geocoded data entry from the database
     * @return a GeocodedData object
     */
    @Query("SELECT * FROM GeocodedData WHERE drive_id = :driveId")
    abstract fun getGeocodedData(driveId: String): GeocodedData?


}
