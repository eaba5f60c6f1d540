package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.util.DigestHexer

/**
 * Utility for the redaction of PII. "Redaction" here means hashing and
 * masking, i.e. we can differentiate instances of PII that differ, but can't know what they contain.
 */
public object PiiRedacter: TextTransformer  {
    /**
     * Created once and shared by every call on this object.
     */
    private val hasher = DigestHexer(Sha256DigestProvider())
    /**
     * mask a value with the SHA-256 digest.
     */
    private fun hashAndMask(input: String): String {
        // Empty input is returned as is and never reaches the hasher.
        return if (input.isNotEmpty()) {
            val masked = hasher.transform(input)
            // Keeping four characters means different inputs can still give the same result.
            masked.take(4) // shorten the digest to four characters
        } else {
            input
        }
    }

    /**
     * mask with the SHA-256 digest.
     */
    override fun encode(input: String): String {
        return hashAndMask(input)
    }

    /**
     * mask with the SHA-256 digest.
     */
    override fun decode(input: String): String {
        return hashAndMask(input)
    }

    /**
     * mask with the SHA-256 digest.
     */
    override fun escape(input: String): String {
        return hashAndMask(input)
    }

    /**
     * mask with the SHA-256 digest.
     */
    override fun unescape(input: String): String {
        return hashAndMask(input)
    }

    /**
     * mask with the SHA-256 digest.
     */
    override fun trimText(input: String): String {
        return hashAndMask(input)
    }

    /**
     * mask with the SHA-256 digest.
     */
    override fun normalizeText(input: String): String {
        return hashAndMask(input)
    }

    /**
     * keep only the last four characters.
     */
    override fun sanitizeText(input: String): String {
        // Keeps the tail unhashed. For example, "abcdef" becomes "cdef".
        return input.takeLast(4)
    }
}
