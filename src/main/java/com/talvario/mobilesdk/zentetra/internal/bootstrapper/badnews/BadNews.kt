/*
 * Enumerates the two bad-news conditions: low battery and missing location provider.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper.badnews

/**
 * Bootstrapper bad news.
 */
enum class BadNews {
    LowBattery,
    MissingLocationProvider;
}
