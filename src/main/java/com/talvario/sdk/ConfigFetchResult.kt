package com.talvario.sdk

/**
 * The outcome of one config fetch: whether it failed in a way worth retrying (not a 4xx answer),
 * and whether the configuration changed (null when none was received).
 */
data class ConfigFetchResult(
    @JvmField val retry: Boolean,
    @JvmField val changed: Boolean?
)
