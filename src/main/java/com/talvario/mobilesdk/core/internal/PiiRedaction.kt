package com.talvario.mobilesdk.core.internal

/**
 * Apply the passed-in TextTransformer to the receiver string.
 */
public fun String.redactPii(piiRedacter: TextTransformer): String {
    // Uses only encode; the transformer's other methods are never called.
    return piiRedacter.encode(this)
}
