/*
 * Keeps string and int values in SharedPreferences. Reads return null, or the caller's default,
 * when the key is absent. Every write or removal uses commit, which saves synchronously and
 * returns whether it succeeded.
 */
package app.storage

import android.content.SharedPreferences
import com.segment.analytics.kotlin.core.utilities.d_2

class SharedPreferencesStorage(val preferences: SharedPreferences) : d_2 {
    override fun get(key: String): String? {
        return preferences.getString(key, null)
    }

    override fun b(key: String, value: String): Boolean {
        return preferences.edit().putString(key, value).commit()
    }


    override fun a(key: String): Boolean {
        return preferences.edit().remove(key).commit()
    }

    /**
     * Returns the int stored under key, or i when the key is absent; note that the default comes
     * before the key.
     */
    override fun c(i: Int, key: String): Int {
        return preferences.getInt(key, i)
    }

    override fun d(i: Int, key: String): Boolean {
        return preferences.edit().putInt(key, i).commit()
    }
}
