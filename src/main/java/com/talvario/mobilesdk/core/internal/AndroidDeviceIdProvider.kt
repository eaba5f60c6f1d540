/*
 * Turns the value secureSettings gives for "android_id", a fixed salt and packageName into a
 * repeatable upper-case UUID string by hashing them and using the first 16 digest bytes.
 */
package com.talvario.mobilesdk.core.internal

import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Locale
import java.util.UUID

/**
 * {@link AsyncStringProvider} for generating a consistent device unique UUID
 */
internal class AndroidDeviceIdProvider(
    private val crypto: DigestProvider,
    private val secureSettings: StringTransformer,
    @RetainedAnnotation private val packageName: String,
) : AsyncStringProvider {

    override suspend fun fetchString(): String {
        val androidId = secureSettings.transform("android_id")
        val seed = androidId + "7n}.w<vw!UE4Pqa" + packageName
        val bytes = crypto.getDigest().digest(seed.toByteArray(Charset.defaultCharset()))
        val buffer = ByteBuffer.wrap(bytes)
        // Reads two big-endian longs; a digest shorter than 16 bytes throws
        // BufferUnderflowException.
        val high = buffer.long
        val low = buffer.long
        return UUID(high, low).toString().uppercase(Locale.US)
    }
    companion object
}
