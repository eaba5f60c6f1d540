package app.sensor

import com.dratetec.mobilesdk.drareria.internal.AppImportance

/**
 * A fun interface, so a lambda can supply the current app importance.
 */
fun interface AppImportanceSource {
    fun getImportance(): AppImportance
}
