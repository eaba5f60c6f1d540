/*
 * Functional interface that returns the current AppImportance each time it is called.
 */
package app.sensor

import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportance

fun interface AppImportanceSource {
    fun getImportance(): AppImportance
}
