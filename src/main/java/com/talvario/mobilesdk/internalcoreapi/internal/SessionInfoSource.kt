package com.talvario.mobilesdk.internalcoreapi.internal

/** The core component's name for [SessionInfoProvider]. */
typealias SessionInfoSource = SessionInfoProvider
