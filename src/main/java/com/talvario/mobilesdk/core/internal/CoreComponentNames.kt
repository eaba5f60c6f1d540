package com.talvario.mobilesdk.core.internal

// Names the core's wiring gives classes that stand in this package under other names.

/** The SDK-version registry the core component holds as a singleton. */
typealias SdkInfoModule = SdkInfoRegistryImpl

/** The server-time channel: the interceptor publishes into it, the SDK reads its flow. */
typealias TriggerSensorModule = LongEventChannel

typealias TriggerSensorWrapper = LongEventChannel

/** The constants object the app component takes. */
typealias CoreApiLoggerFactory = CoreConstants

/** Reads the app's PackageInfo from the context. */
typealias ContextFactory = PackageInfoProvider

/** The base client with the server-error interceptor (no session headers). */
typealias AuthHttpClientProvider = ServerErrorHttpClientProvider

/** The base client with the session headers, server-error and server-time interceptors. */
internal typealias ApiHttpClientProvider = HttpClientProvider

/** The device locale for the common headers. */
typealias LocaleInfo = DefaultLocaleProvider
