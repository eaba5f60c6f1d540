/*
 * Supplies two Android Handlers through separate main and worker accessors.
 */
package app.sensor

import android.os.Handler

interface HandlerProvider {
    fun getMainHandler(): Handler
    fun getWorkerHandler(): Handler
}
