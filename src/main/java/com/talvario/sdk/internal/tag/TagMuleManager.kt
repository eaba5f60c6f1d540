package com.talvario.sdk.internal.tag

import com.talvario.sdk.internal.types.MuleDailyTotals

/** Written from its implementation, TagMuleManagerImpl: the mule-tag connection rules and the daily byte count. */
internal interface TagMuleManager {
    fun getMuleConnectionDecision(tagMacAddress: String, isBackground: Boolean): MuleConnectionDecision

    fun getMuleDailyTotals(): MuleDailyTotals

    fun isMuleTag(tagMacAddress: String): Boolean

    fun onEndTagConnection(bytesDownloaded: Long)

    fun onTagConnected(tagMacAddress: String, isMuleTag: Boolean)
}
