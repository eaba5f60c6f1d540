/*
 * Fills an LRU cache of up to 20 A_2 entries on demand. On a miss, create checks the service's h
 * map and, when that key holds a qualifying g1_2, returns the A_2 found in a snapshot of the
 * service's j cache.
 */
package app.measurement.service

import android.text.TextUtils
import androidx.collection.LruCache
import checks.Preconditions
import com.google.android.gms.internal.measurement.A_2
import com.google.android.gms.internal.measurement.g1_2
import com.google.android.gms.measurement.internal.d_2

class MeasurementCache(
    @JvmField val measurementService: d_2
) : LruCache<String, A_2>(20) {

    /**
     * Runs only on a cache miss. A null return adds nothing to the cache, so a later get for the
     * same key calls create again.
     */
    override fun create(str: String): A_2? {
        Preconditions.checkNotEmpty(str)
        measurementService.o()
        Preconditions.checkNotEmpty(str)
        if (!TextUtils.isEmpty(str)) {
            val config: g1_2? = measurementService.h.get(str)
            if (config != null && (config.u() != 0)) {
                if (measurementService.h.containsKey(str) && measurementService.h.get(str) != null) {
                    measurementService.x(
                        str,
                        measurementService.h.get(str) as g1_2
                    )
                } else {
                    measurementService.I(str)
                }
                // Looks the key up in a copy of the service's cache contents.
                return measurementService.j.snapshot().get(str)
            }
        }
        return null
    }
}
