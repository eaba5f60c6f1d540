package com.talvario.sdk.internal.types

/** Written from TagMuleManagerImpl: the bytes downloaded from mule tags today and the daily limit. */
data class MuleDailyTotals(val bytesDownloaded: Long, val maxBytesPerDay: Long)
