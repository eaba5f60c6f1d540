/*
 * Functional interface that transforms data using a secret key and associated data.
 */
package com.talvario.mobilesdk.util.internal

fun interface CipherOperation {
    fun process(data: ByteArray, secretKey: ByteArray, associatedData: ByteArray): ByteArray
}
