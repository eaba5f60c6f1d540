/*
 * Contract that returns an integer flags value for a given Service instance.
 */
package app.sensor

import android.app.Service

interface ServiceFlagsProvider {
    fun flagsFor(service: Service): Int
}
