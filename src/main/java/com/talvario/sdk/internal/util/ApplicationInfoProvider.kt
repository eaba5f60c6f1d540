package com.talvario.sdk.internal.util

/**
 * The SDK levels the app was built for and runs against.
 */
internal interface ApplicationInfoProvider {
    val targetSdkVersion: Int
    val minSdkVersion: Int
    val compileSdkVersion: Int
}
