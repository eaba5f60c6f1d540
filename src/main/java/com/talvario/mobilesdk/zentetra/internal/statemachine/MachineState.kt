package com.talvario.mobilesdk.zentetra.internal.statemachine

/** The state machine's states under the name the bootstrapper and diagnostics use: [State]. */
typealias MachineState = State
