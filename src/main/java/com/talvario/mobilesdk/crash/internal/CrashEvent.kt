package com.talvario.mobilesdk.crash.internal

/**
 * What the asynchronous initializer is handed: the outer crash component with the SDK's inputs
 * (configuration, id provider, push source, error extractor, impact manager, context, client).
 */
internal typealias CrashEvent = CrashComponent3

internal typealias InitState = CrashComponent3
