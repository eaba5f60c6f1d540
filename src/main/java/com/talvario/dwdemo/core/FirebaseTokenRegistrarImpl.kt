/*
 * Asks Firebase Cloud Messaging for the current registration token and passes it to the telematics
 * SDK. refreshToken returns at once. The work happens later in a completion listener, which logs
 * the outcome and calls updateFCMTokenToSdk only when the task succeeded.
 */
package com.talvario.dwdemo.core

import telematics.TelematicsSdk
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.dwdemo.core.sdk.DwApplicationBase
import com.google.firebase.messaging.FirebaseMessaging

class FirebaseTokenRegistrarImpl(
        private val context: DwApplicationBase,
        private val sdkManager: TelematicsSdk,
        private val cmtLogger: CmtLogger
) : FirebaseTokenRegistrar {
    override fun refreshToken() {
        FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    cmtLogger.i(TAG, "fetching FCM registration token successful: ${task.isSuccessful}")

                    // When the task fails, the exception is logged and the listener stops here, so
                    // the SDK is not given a token.
                    if (!task.isSuccessful) {
                        cmtLogger.e(TAG, "fetching FCM registration token failed: ${task.exception}")
                        return@addOnCompleteListener
                    }

                    val token = task.result// Get new FCM registration token
                    cmtLogger.i(TAG, "FCM registration token received")

                    sdkManager.updateFCMTokenToSdk(token)
                }
    }

    companion object {
        private const val TAG = "FirebaseTkRegstrImpl"
    }
}
