/*
 * The SDK keeps two private preference files: the working one, read through both get overloads and
 * the helpers built on get(), and the one kept across logout, reached only with a context. The
 * first init or get(context) caches a context, and get() fails until then. The readers parse a
 * stored string first and fall back to the typed getter when the key holds a non-string value.
 */
package com.talvario.sdk.util

import android.content.Context
import android.content.SharedPreferences
import com.talvario.sdk.CLog

/**
 * The SDK's SharedPreferences: the working store (`cmt_sdk_prefs`) and the store kept across
 * logout (`cmt_sdk_persisted`), plus readers for values kept as strings.
 */
object SdkPreferences {
    private const val PREFS_NAME = "cmt_sdk_prefs"
    private const val PERSISTED_NAME = "cmt_sdk_persisted"

    @Volatile
    private var appContext: Context? = null

    /** Remembers the application context for the calls without one. */
    @JvmStatic
    fun init(context: Context) {
        // Keeping the application context stops this singleton from holding a short-lived context
        // such as an activity; the passed context is kept only when it has none.
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun get(context: Context): SharedPreferences {
        if (appContext == null) init(context)
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun get(): SharedPreferences {
        val context = appContext ?: throw IllegalStateException("SdkPreferences used before the SDK was initialised")
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getPersisted(context: Context): SharedPreferences =
        context.getSharedPreferences(PERSISTED_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun contains(key: String): Boolean = get().contains(key)

    @JvmStatic
    fun getLong(key: String, defValue: Long): Long = get().getLong(key, defValue)

    @JvmStatic
    fun putSharedPreference(prefs: SharedPreferences, key: String, value: String?, tag: String?) {
        CLog.v(tag, "put $key")
        prefs.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun deleteSharedPreference(prefs: SharedPreferences, key: String, tag: String?) {
        CLog.v(tag, "delete $key")
        prefs.edit().remove(key).apply()
    }

    /** Reads [key], kept as a string or an int; [defValue] where it is missing or unreadable. */
    @JvmStatic
    fun getPreferenceAsInteger(prefs: SharedPreferences, defValue: Int, key: String, defString: String): Int {
        return try {
            // For example, "15" or " 15 " gives 15, "abc" gives defValue, and a missing key parses
            // defString instead.
            prefs.getString(key, defString)?.trim()?.toInt() ?: defValue
        } catch (e: ClassCastException) {
            // A stored int such as 7 makes getString throw ClassCastException, so it is read here
            // as an int and 7 is returned; any other stored type throws again from getInt.
            prefs.getInt(key, defValue)
        } catch (e: NumberFormatException) {
            defValue
        }
    }

    /** As [getPreferenceAsInteger]; a value below 1 gives [defValue]. */
    @JvmStatic
    fun getPreferenceAsPositiveInteger(prefs: SharedPreferences, defValue: Int, key: String, defString: String): Int {
        val value = getPreferenceAsInteger(prefs, defValue, key, defString)
        // So 0 and -3 both give defValue, which is itself returned unchecked.
        return if (value > 0) value else defValue
    }

    @JvmStatic
    fun getPreferenceAsLong(prefs: SharedPreferences, defValue: Long, key: String, defString: String): Long {
        return try {
            prefs.getString(key, defString)?.trim()?.toLong() ?: defValue
        } catch (e: ClassCastException) {
            prefs.getLong(key, defValue)
        } catch (e: NumberFormatException) {
            defValue
        }
    }
}
