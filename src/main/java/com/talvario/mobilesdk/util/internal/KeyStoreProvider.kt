/*
 * Supplies a KeyStore; KEY_ALIAS names the key AndroidKeyStoreProvider generates.
 */
package com.talvario.mobilesdk.util.internal

import java.security.KeyStore

interface KeyStoreProvider {

    fun get(): KeyStore

    companion object {
        const val KEY_ALIAS = "CMT_USER_SECRET_KEY_ALIAS"
    }
}
