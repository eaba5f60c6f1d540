package com.talvario.mobilesdk.zentetra.internal.event

/**
 * The drive detector's event base under the name most events and listeners use: the same type as
 * [Event2].
 */
typealias InternalEvent = Event2
