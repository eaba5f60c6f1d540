package animation

/**
 * The keyframe-list mode of MessagePackSerializer (its type 4): static when it holds no keyframe or
 * one static keyframe. Written from that implementer (the members it overrides).
 */
interface KeyframedValue {
    val isStatic: Boolean
    val keyframes: List<Any?>
}
