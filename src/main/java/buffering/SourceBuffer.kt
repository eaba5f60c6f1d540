/*
 * Pairs a byte source with a mutable buffer size defaulting to 262144.
 */
package buffering

import sources.ByteSource

class SourceBuffer(
    @JvmField val source: ByteSource
) {
    @JvmField
    var bufferSize: Long = 262144L

}
