package com.talvario.sdk.internal.types

/**
 * What the crash detector does with a phone impact while a tag detects the drive; the constant
 * names are the configuration's values.
 */
enum class CrashDetectorSimultaneousCrashesPolicy {
    suppress_phone_impacts
}
