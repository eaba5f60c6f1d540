package com.talvario.sdk.internal.types

/**
 * How the app is told of a detected crash; the constant names are the configuration's values
 * (none is named by the code yet).
 */
enum class CrashDetectorAppNotificationPolicy
