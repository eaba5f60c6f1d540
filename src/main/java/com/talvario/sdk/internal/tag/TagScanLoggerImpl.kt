/*
 * Writes tag-scan tuples through a TupleWriter and drops a sighting that isSimilar judges
 * redundant against the last one recorded. reset clears that memory, and muleable-tag records skip
 * the check entirely.
 */
package com.talvario.sdk.internal.tag

import com.talvario.sdk.CLog
import com.talvario.sdk.Clock
import com.talvario.sdk.TagConnectionDecision
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.internal.types.TagDiscoveredStats
import com.talvario.sdk.tuple.TagScanTuple

class TagScanLoggerImpl(private val tupleWriter: TupleWriter) : TagScanLogger {
    companion object {
        const val TAG = "TagScanLogger"
        const val MULEABLE_COLLECTION_FLAG = -1000.0
    }

    /**
     * Holds only the most recent stats written by log; logMuleableTags leaves it unchanged.
     */
    private var lastStats: TagDiscoveredStats? = null

    override fun log(tagSensed: TagSensed, decision: TagConnectionDecision) {
        val stats = TagDiscoveredStats(tagSensed, decision)
        // Only consecutive sightings are compared, so a repeat that comes after a different tag is
        // written again.
        if (stats.isSimilar(lastStats)) {
            CLog.v(TAG, "Dropping redundant tuple ${stats}")
            return
        }
        tupleWriter.record(TagScanTuple(stats))
        CLog.i(TAG, "Discovered tag ${stats.tagMacAddress}", stats)
        lastStats = stats
    }

    override fun reset() {
        lastStats = null
    }

    /**
     * Record TagScanTuple indicating Mule or Non-MULE place holder throughout datagathering
     */
    override fun logMuleableTags(tagSensed: TagSensed, isMule: Boolean) {
        // Records on every call, without the similarity check and without touching lastStats.
        // MULEABLE_COLLECTION_FLAG in its slot sets these tuples apart from those written by log.
        val tuple = TagScanTuple(
            Clock.now(),
            tagSensed.tagMacAddress,
            tagSensed.companyId,
            tagSensed.rssi,
            -1,
            MULEABLE_COLLECTION_FLAG,
            isMule,
            false
        )
        CLog.v(TAG, "logMuleable $tuple")
        tupleWriter.record(tuple)
    }
}
