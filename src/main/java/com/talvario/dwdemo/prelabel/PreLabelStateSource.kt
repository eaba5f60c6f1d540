package com.talvario.dwdemo.prelabel

import kotlinx.coroutines.flow.Flow

/**
 * The driving flag, refreshed while the trip is in its drive flow and reset after.
 */
interface PreLabelStateSource {
    fun getState(): Flow<Boolean>
    suspend fun refresh()
    fun reset()
}
