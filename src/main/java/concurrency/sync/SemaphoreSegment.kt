/*
 * Defines a segment of semaphore slots, sized by the configured segment size and held in an atomic
 * array.
 */
package concurrency.sync

import app.coroutines.Segment
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

internal class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) : Segment<SemaphoreSegment>(id, prev, pointers) {
    override val maxSlots: Int get() = SemaphoreConstants.segmentSize

    val slots = AtomicReferenceArray<Any?>(SemaphoreConstants.segmentSize)

    /**
     * Writes the cancelled marker into the slot before reporting it cleaned.
     */
    override fun markCancelled(index: Int, context: CoroutineContext) {
        slots.set(index, SemaphoreConstants.cancelled)
        onSlotCleaned()
    }

    override fun toString() = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}
