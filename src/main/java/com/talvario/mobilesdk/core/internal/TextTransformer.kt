/*
 * Declares paired string conversions, encode/decode and escape/unescape, plus three one-way
 * cleanup operations.
 */
package com.talvario.mobilesdk.core.internal

interface TextTransformer {

    fun encode(text: String) : String

    fun decode(text: String) : String

    fun escape(text: String) : String

    fun unescape(text: String) : String

    fun trimText(text: String) : String
    fun normalizeText(text: String) : String
    fun sanitizeText(text: String) : String
}
