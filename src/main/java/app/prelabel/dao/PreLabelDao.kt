package app.prelabel.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.drives.data.PreLabelEntity
import java.util.ArrayList

/**
 * DAO for PreLabels table
 *
 */
@Dao
abstract class PreLabelDao {

    /**
     * Removes a pre-label from the list once it is applied
     * @param preLabel The pre-label to remove
     */
    @Delete
    abstract fun deletePreLabel(preLabel: PreLabelEntity)

    /**
     * Queries and returns all the pre-labels
     * @return ArrayList of PreLabelEntity objects
     * @see PreLabelEntity
     */
    @Query("SELECT * FROM PreLabel ORDER BY id")
    abstract fun getAllPreLabels(): List<PreLabelEntity>

    /**
     * Updates a PreLabelEntity in DB that matches id
     * @param preLabel PreLabelEntity with updated timestamp and classification
     * @see PreLabelEntity
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updatePreLabel(preLabel: PreLabelEntity)
}
