package app.prelabel.dao

import androidx.room.Dao
import androidx.room.Query
import app.dao.EntityDao
import app.drives.data.LocalDrive
import kotlinx.coroutines.flow.Flow

/**
 * DAO for drive table
 *
 */
@Dao
abstract class DriveDao : EntityDao<LocalDrive>("Drive") {
    /**
     * Check if a drive exists in the database
     *
     * @param driveId
     * @return true if the drive exists, false otherwise
     */
    @Query("SELECT EXISTS(SELECT * FROM Drive WHERE  drive_id = :driveId)")
    abstract fun existsDrive(driveId: String): Boolean

    /**
     * Get a list of all drives in the database
     * @return a Flow of list of LocalDrive objects
     */
    @Query("SELECT * FROM Drive")
    abstract fun getAllDrives(): Flow<List<LocalDrive>>

    /**
     * Get a drive from the database
     *
     * @param driveId
     * @return a Flow of LocalDrive object
     */
    @Query("SELECT * FROM Drive WHERE drive_id = :driveId")
    abstract fun observeDrive(driveId: String): Flow<LocalDrive?>

    /**
     * Changes only transportation_mode on rows whose drive_id matches. An unknown driveId updates
     * nothing and raises no error. The parameter is non-nullable, so this method cannot clear the
     * mode to NULL.
     */
    @Query("UPDATE Drive SET transportation_mode = :transportationMode WHERE  drive_id = :driveId")
    abstract fun updateDrive(driveId: String,transportationMode: String)

}
