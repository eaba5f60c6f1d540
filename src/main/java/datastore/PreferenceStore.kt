/*
 * Declares a typed key-value preference store: suspend setters write String, Int, Long and Boolean
 * values by key, and getters return Flows of nullable values.
 */
package datastore

import kotlinx.coroutines.flow.Flow

interface PreferenceStore {
    suspend fun setString(key: String, value: String)
    suspend fun getString(key: String): Flow<String?>

    suspend fun setInt(key: String, value: Int)
    suspend fun getInt(key: String): Flow<Int?>

    suspend fun setLong(key: String, value: Long)
    suspend fun getLong(key: String): Flow<Long?>

    suspend fun setBoolean(key: String, value: Boolean)
    suspend fun getBoolean(key: String): Flow<Boolean?>
    /**
     * Has the same signature as getBoolean; both return Flow<Boolean?>.
     */
    suspend fun getNullableBoolean(key: String): Flow<Boolean?>
    suspend fun clear()
}
