package com.talvario.mobilesdk.zentetra.internal.event

/**
 * The drive detector's event base under the name the bootstrapper and monitors use: the same type
 * as [Event2].
 */
typealias Event = Event2
