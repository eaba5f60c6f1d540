/*
 * Picks the first locale from the context's current resource configuration, and falls back to the
 * JVM default when that list yields nothing or reading it throws.
 */
package app.locale

import android.content.Context
import androidx.core.os.LocaleListCompat
import java.util.Locale

class LocaleResolver(private val context: Context) {
    fun resolveLocale(): Locale =
        try {
            LocaleListCompat.wrap(context.resources.configuration.locales)[0]
                ?: Locale.getDefault()
        } catch (e: Exception) {
            Locale.getDefault()
        }
}
