package keyframes

/** One keyframe of a KeyframedValue; MessagePackSerializer asks whether it is static. Written from that caller. */
interface KeyframeEntry {
    fun isStatic(): Boolean
}
