package text

/**
 * Read once by MessagePackSerializer's buffer mode and never used; nothing in the tree tells what
 * the table holds (empty here). Written from that caller.
 */
object CharTable {
    @JvmField
    val CHARS: CharArray = CharArray(0)
}
