package app.locale

import android.content.Context
import locales.LocaleListHolder
import java.util.Locale

class LocaleResolver(private val context: Context) {
    fun resolveLocale(): Locale =
        try {
            // Takes the first configured locale; a null entry or any exception falls back to
            // Locale.getDefault().
            LocaleListHolder.wrap(context.resources.configuration.locales).impl.localeList[0]
                ?: Locale.getDefault()
        } catch (e: Exception) {
            Locale.getDefault()
        }
}
