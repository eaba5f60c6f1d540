/*
 * Supplies SHA-256 hashing; getDigest returns the one MessageDigest created when the provider is
 * constructed.
 */
package com.talvario.mobilesdk.core.internal

import java.security.MessageDigest

/**
 * SHA-256 DigestProvider.
 */
class Sha256DigestProvider: DigestProvider {
    private val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
    override fun getDigest(): MessageDigest {
        return digest
    }
}
