/*
 * Holds a ModelDownloadRequest and an integer level, each with a setter and a Flow to observe it.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

interface SettingsStore {
    fun getSettings(): Flow<ModelDownloadRequest>

    fun setSettings(settings: ModelDownloadRequest)

    fun getLevel(): Flow<Int>

    fun setLevel(handle: Int)
}
