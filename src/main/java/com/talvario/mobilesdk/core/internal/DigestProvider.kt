package com.talvario.mobilesdk.core.internal

import java.security.MessageDigest

/**
 * generic message digest (hasher) interface
 */
interface DigestProvider {
    /**
     * MessageDigest is stateful; digest() resets it after each use.
     */
    fun getDigest(): MessageDigest
}
