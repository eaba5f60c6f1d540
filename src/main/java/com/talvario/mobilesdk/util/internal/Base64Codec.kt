/*
 * Abstracts Base64 encoding and decoding of bytes and strings, with each call taking an integer
 * flags value.
 */
package com.talvario.mobilesdk.util.internal

interface Base64Codec {
    fun encodeToString2(input: ByteArray, flags: Int): String
    fun encode2(input: ByteArray, flags: Int): ByteArray
    fun decode2(input: ByteArray, flags: Int): ByteArray
    fun decodeString(input: String, flags: Int): ByteArray
}
