/*
 * Declares symmetric encryption and decryption of strings and byte arrays, implemented by
 * KeystoreCipher. Each decrypt method expects output of its matching encrypt method made with the
 * same key.
 */
package com.talvario.mobilesdk.util.internal

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

interface CipherService {

    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, KeyStoreException::class,
        NoSuchAlgorithmException::class, UnrecoverableKeyException::class, BadPaddingException::class,
        IllegalBlockSizeException::class, NoSuchPaddingException::class
    )
    fun encryptString(unencrypted: String): String

    /**
     * Returns bytes that decryptBytes turns back into the input.
     */
    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, KeyStoreException::class,
        NoSuchAlgorithmException::class, UnrecoverableKeyException::class, BadPaddingException::class,
        IllegalBlockSizeException::class, NoSuchPaddingException::class
    )
    fun encryptBytes(unencrypted: ByteArray): ByteArray

    /**
     * Expects text produced by encryptString under the same key; other input fails during decoding
     * or decryption.
     */
    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, KeyStoreException::class,
        NoSuchAlgorithmException::class, UnrecoverableKeyException::class, BadPaddingException::class,
        IllegalBlockSizeException::class, NoSuchPaddingException::class
    )
    fun decryptString(encrypted: String): String

    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, KeyStoreException::class,
        NoSuchAlgorithmException::class, UnrecoverableKeyException::class, BadPaddingException::class,
        IllegalBlockSizeException::class, NoSuchPaddingException::class
    )
    fun decryptBytes(encrypted: ByteArray): ByteArray

}
