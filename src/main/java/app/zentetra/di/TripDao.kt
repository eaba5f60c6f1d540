package app.zentetra.di

import entity.TripEntity
import kotlinx.coroutines.flow.Flow

/**
 * The drive detector's finished trips (table `trip`), most recent first.
 */
internal interface TripDao {
    fun getRecent(): Flow<List<TripEntity>>

    suspend fun insert(trip: TripEntity)

    suspend fun deleteAll()

    suspend fun deleteStoppedBefore(systemMillis: Long)
}
