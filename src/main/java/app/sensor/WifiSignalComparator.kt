package app.sensor

import android.net.wifi.ScanResult

/**
 * Case 0 of `SortComparator2`, which the sensor graph uses (the Wi-Fi scan collector: strongest
 * signal first); its other cases order other graphs' types (activity transitions, Zendesk's
 * conversation entries).
 */
class WifiSignalComparator(private val sortKey: Int) : Comparator<Any?> {
    override fun compare(a1: Any?, b1: Any?): Int = when (sortKey) {
        // Arguments go in as (b1, a1).
        0 -> compareValues((b1 as ScanResult).level, (a1 as ScanResult).level)
        else -> throw AssertionError(sortKey)
    }
}
