package com.talvario.sdk.types

/** Written from AppAnalyticsEvent, its only caller: the screen whose name is an event's category. */
open class AppAnalyticsScreen(val category: String?)
