/*
 * Declares storage operations for roadside service request entities: observe all, bulk insert,
 * bulk update, delete all, and a full replace.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceRequestEntity
import kotlinx.coroutines.flow.Flow

internal interface RoadsideServiceRequestDao {

    fun observeAllRequests(): Flow<List<RoadsideServiceRequestEntity>>

    suspend fun insertAllRequests(requests: List<RoadsideServiceRequestEntity>)

    suspend fun deleteAllRequests()

    /**
     * Deletes before inserting, so the stored set ends up exactly equal to the given list; an
     * empty list leaves no requests.
     */
    suspend fun replaceAllRequest(requests: List<RoadsideServiceRequestEntity>) {
        deleteAllRequests()
        insertAllRequests(requests)
    }

    suspend fun updateRequests(requests: List<RoadsideServiceRequestEntity>)
}
