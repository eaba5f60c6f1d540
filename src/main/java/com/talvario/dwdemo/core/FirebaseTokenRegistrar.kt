package com.talvario.dwdemo.core

/**
 * Use this interface to request a new FCM registration token
 */
interface FirebaseTokenRegistrar {
    /**
     * Returns at once, and the token arrives later.
     */
    fun refreshToken()
}
