package com.talvario.mobilesdk.core.internal.util

import com.talvario.mobilesdk.core.internal.Sha256DigestProvider
import com.talvario.mobilesdk.core.internal.StringTransformer

/**
 * %02x gives exactly two hex digits per byte, e.g. 0x0a becomes "0a", so a 32-byte digest yields
 * 64 characters.
 */
internal class DigestHexer(private val crypto: Sha256DigestProvider) : StringTransformer {
    // Hashes the UTF-8 bytes of the input and renders the digest as lowercase hex.
    override fun transform(input: String): String = input.toByteArray()
        .let { bytes -> crypto.getDigest().digest(bytes) }
        .joinToString("") { String.format("%02x", it) }
}
