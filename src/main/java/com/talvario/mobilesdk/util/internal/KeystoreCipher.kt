/*
 * Encrypts and decrypts with AES-GCM using the stored keystore key. encryptBytes draws a fresh
 * 12-byte IV per call and prepends its length and the IV to the ciphertext; decryptBytes parses
 * that layout and verifies the tag. The string methods add UTF-8 and unwrapped Base64, and all
 * byte work runs under one lock.
 */
package com.talvario.mobilesdk.util.internal

import android.util.Base64
import java.nio.ByteBuffer
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.UnrecoverableKeyException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec

class KeystoreCipher(
    keystoreProvider: KeyStoreProvider,
    private val random: SecureRandom,
    private val base64: Base64Codec
) : CipherService {

    private companion object {
        private const val TAG_LENGTH_IN_BITS = 128
        private const val IV_SIZE = 12
        /**
         * Must equal KeyStoreProvider.KEY_ALIAS, the alias AndroidKeyStoreProvider generates the
         * key under, or the key lookup fails.
         */
        private const val KEY_NAME = "CMT_USER_SECRET_KEY_ALIAS"
        private const val CIPHER_TRANSFORMATION = "AES/GCM/NoPadding"
    }

    /**
     * Serializes every encrypt and decrypt on this instance, so the shared SecureRandom and key
     * lookups never run concurrently.
     */
    private val lock = Any()
    private val keyStore by lazy { keystoreProvider.get() }

    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, KeyStoreException::class,
        NoSuchAlgorithmException::class, UnrecoverableKeyException::class, BadPaddingException::class,
        IllegalBlockSizeException::class, NoSuchPaddingException::class
    )
    override fun encryptString(unencrypted: String): String {
        return base64.encodeToString2(encryptBytes(unencrypted.toByteArray()), Base64.NO_WRAP)
    }


    /**
     * Mapped to the length of the IV as a byte, then the IV, then the cipher bytes
     */
    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, KeyStoreException::class,
        NoSuchAlgorithmException::class, UnrecoverableKeyException::class, BadPaddingException::class,
        IllegalBlockSizeException::class, NoSuchPaddingException::class
    )
    override fun encryptBytes(unencrypted: ByteArray): ByteArray {
        synchronized(lock) {
            // A new random IV per message, since reusing an IV with the same GCM key breaks its
            // confidentiality and integrity.
            val iv = ByteArray(IV_SIZE)
            random.nextBytes(iv)
            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
            val key: Key = keyStore.getKey(KEY_NAME, null)
            cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_LENGTH_IN_BITS, iv))

            val encodedMessage = cipher.doFinal(unencrypted)
            // Example: 5 plaintext bytes give 21 cipher bytes (5 plus the 16-byte tag), so the
            // buffer holds 21 + 1 + 12 = 34 bytes: [12][IV][ciphertext].
            val byteBuffer = ByteBuffer.allocate(encodedMessage.size + 1 + iv.size)
            // One byte suffices because IV_SIZE is 12; decryptBytes reads it to know how many IV
            // bytes follow.
            byteBuffer.put(iv.size.toByte())
            byteBuffer.put(iv)
            byteBuffer.put(encodedMessage)
            return byteBuffer.array()
        }
    }

    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, KeyStoreException::class,
        NoSuchAlgorithmException::class, UnrecoverableKeyException::class, BadPaddingException::class,
        IllegalBlockSizeException::class, NoSuchPaddingException::class
    )
    override fun decryptString(encrypted: String): String {
        return decryptBytes(base64.decodeString(encrypted, Base64.NO_WRAP)).toString(Charsets.UTF_8)
    }

    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, KeyStoreException::class,
        NoSuchAlgorithmException::class, UnrecoverableKeyException::class, BadPaddingException::class,
        IllegalBlockSizeException::class, NoSuchPaddingException::class
    )
    override fun decryptBytes(encrypted: ByteArray): ByteArray {
        synchronized(lock) {
            val copy = encrypted.copyOf()
            val wrap = ByteBuffer.wrap(copy)
            // The length byte is read as signed, so values above 127 turn negative; empty input
            // throws BufferUnderflowException here.
            val iv = ByteArray(wrap.get().toInt())
            wrap.get(iv)

            // gets the remaining bytes
            val cipherBytes = ByteArray(wrap.remaining())
            wrap[cipherBytes]

            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
            val key: Key = keyStore.getKey(KEY_NAME, null)
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_LENGTH_IN_BITS, iv))

            // Verifies the GCM tag; tampered data or a different key throws AEADBadTagException, a
            // BadPaddingException.
            return cipher.doFinal(cipherBytes)
        }
    }
}
