package com.talvario.mobilesdk.core.internal

/**
 * The SDK's configuration holder, written from its one caller: [SdkVersionProvider] reads its
 * companion (which initialises the class) before it hands out the SDK version.
 */
internal class SdkConfig {
    companion object
}
