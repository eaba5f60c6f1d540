package app.text

import Ma.f_2
import java.io.EOFException

/**
 * Returns true if up to the first 16 code points of the buffer contain
 * no control characters other than whitespace.
 */
public fun f_2.isPlainText(): Boolean {
    return try {
        val prefix = f_2()
        // Caps the bytes examined at 64.
        val byteCount = b_4.coerceAtMost(64)
        this.p(prefix, 0, byteCount.toLong())
        // Stops after 16 code points, even when more bytes are available.
        for (i in 0 until 16) {
            if (prefix.s()) {
                break
            }
            val codePoint = prefix.C0()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        true
    } catch (e: EOFException) {
        false
    }
}
