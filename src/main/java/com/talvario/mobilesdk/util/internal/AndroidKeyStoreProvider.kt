/*
 * Supplies the Android Keystore and, on first use, creates an AES key for GCM encryption and
 * decryption under KeyStoreProvider.KEY_ALIAS if that alias is absent. KeystoreCipher reads this
 * key by alias, so the alias and GCM settings here must match what it uses.
 */
package com.talvario.mobilesdk.util.internal

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.talvario.mobilesdk.util.internal.KeyStoreProvider.Companion.KEY_ALIAS
import java.security.KeyStore
import javax.crypto.KeyGenerator

class AndroidKeyStoreProvider : KeyStoreProvider {

    private companion object {
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
    }


    /**
     * Built lazily on the first get(). Kotlin's default lazy is synchronized, so the store is
     * loaded and the alias checked only once.
     */
    private val keyStore by lazy {
        KeyStore.getInstance(ANDROID_KEYSTORE).apply {
            load(null)

            if(!containsAlias(KEY_ALIAS)) {
                KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
                    .apply {
                        this.init(
                            KeyGenParameterSpec.Builder(
                                KEY_ALIAS,
                                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                            )
                                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                                .setRandomizedEncryptionRequired(false)
                                .build()
                        )
                        generateKey()
                    }
            }
        }
    }

    override fun get(): KeyStore {
        return keyStore
    }
}
