/*
 * Holds the settings for CmtCore.initialize: a required API key and server URL, plus optional app
 * identity, base OkHttpClient and certificate pinning.
 */
package com.talvario.mobilesdk.core.api

import okhttp3.OkHttpClient

@Suppress("ktlint:standard:parameter-list-wrapping")
data class CmtCoreConfiguration @JvmOverloads constructor(
    val applicationId: String? = null,
    val applicationVersion: String? = null,
    val apiKey: String,
    val serverUrl: String,
    val baseHttpClient: OkHttpClient? = null,
    val certificatePinningConfig: CmtCertificatePinningConfig = CmtCertificatePinningConfig()
)
