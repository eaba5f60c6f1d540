/*
 * Single-method contract mapping one string to another.
 */
package com.talvario.mobilesdk.core.internal

internal interface StringTransformer {
    fun transform(input: String): String
}
