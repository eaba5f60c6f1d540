/*
 * Formats a byte as two uppercase hex digits; e.g. 10 gives "0A" and -1 gives "FF".
 */
package com.dratetec.mobilesdk.drareria.internal

import java.util.Locale

internal object HexByteFormatter : Function1<Byte, String> {
    override fun invoke(it: Byte): String {
        val format = String.format(Locale.US, "%02X", it)
        return format
    }
}
