/*
 * Persists two Long values in SharedPreferences under separate keys: a nullable one under
 * last_potential_start and a plain one under last_end.
 */
package app.sensor

import android.content.SharedPreferences

class ServerTimeInterceptor(
    private val preferences: SharedPreferences
) : LongValueHolder {

    override fun get(): Long? {
            return if (preferences.contains("last_potential_start")) {
                // The -1 default is never returned here, because contains was checked first.
                preferences.getLong("last_potential_start", -1)
            } else {
                null
            }
        }
    override fun set(value: Long?) {
            val editor = preferences.edit()
            if (value != null) {
                editor.putLong("last_potential_start", value)
            } else {
                // Null removes the key, so get afterwards reports null rather than an old value.
                editor.remove("last_potential_start")
            }
            editor.apply()
        }

    override fun getValue(): Long {
        // Returns -1 when last_end has never been stored.
        return preferences.getLong("last_end", -1)
    }

    override fun set(value: Long) {
        preferences.edit().putLong("last_end", value).apply()
    }
}
