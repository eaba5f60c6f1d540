/*
 * Wraps a platform key code held as a Long, compared by value alone, and keeps named key constants
 * built through MiscUtils.keyCodeOf, plus a helper that compares raw codes.
 */
package app.keys

import app.sensor.MiscUtils

/**
 * Wraps a platform key code.
 */
class KeyCode
internal constructor(
    val keyCode: Long,
) {
    // Equality rests only on keyCode, so two separate instances that wrap the same value are
    // equal, and hashCode below agrees with this.
    override fun equals(other: Any?): Boolean =
        this === other ||
            other is KeyCode && keyCode ==
            other.keyCode

    override fun hashCode(): Int =
        keyCode.hashCode()

    override fun toString(): String =
        "Key code: $keyCode"

    // These constants are built once, when the companion object is first initialized.
    internal companion object {
        val DPAD_UP = MiscUtils.keyCodeOf(19)
        val DPAD_DOWN = MiscUtils.keyCodeOf(20)
        val DPAD_LEFT = MiscUtils.keyCodeOf(21)
        val DPAD_RIGHT = MiscUtils.keyCodeOf(22)
        val DPAD_CENTER = MiscUtils.keyCodeOf(23)
        val BACK = MiscUtils.keyCodeOf(4)
        val TAB = MiscUtils.keyCodeOf(61)
        val ENTER = MiscUtils.keyCodeOf(66)
        val ESCAPE = MiscUtils.keyCodeOf(111)
        val PAGE_UP = MiscUtils.keyCodeOf(92)
        val PAGE_DOWN = MiscUtils.keyCodeOf(93)
        val NUMPAD_ENTER = MiscUtils.keyCodeOf(160)

        /**
         * Compares raw Long codes without wrapping them, so isSameKey(66, 66) is true and
         * isSameKey(66, 160) is false.
         */
        fun isSameKey(
            platformKeyCodeA: Long,
            platformKeyCodeB: Long,
        ): Boolean =
            platformKeyCodeA == platformKeyCodeB
    }
}
