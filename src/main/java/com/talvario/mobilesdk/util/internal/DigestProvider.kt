/*
 * Exposes a MessageDigest together with a CipherOperation value named digestSpec.
 */
package com.talvario.mobilesdk.util.internal

import java.security.MessageDigest

interface DigestProvider {
    val digestSpec: CipherOperation
    val digest: MessageDigest
}
