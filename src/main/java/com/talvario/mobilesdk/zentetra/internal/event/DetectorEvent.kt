package com.talvario.mobilesdk.zentetra.internal.event

/** The drive detector event base under the name the monitors use: [Event2]. */
typealias DetectorEvent = Event2
