package com.talvario.cmtutility.api.appsflyer

interface AppsFlyerIntegration {

    fun initialize(appsFlyerDebugLogs: Boolean)

    /**
     * Creates a share link for the given deep link and share code.
     */
    suspend fun createShareLink(deepLink: String, shareCode: String): String
}
