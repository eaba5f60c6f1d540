/*
 * The seven states that StateRouter maps to handler factories.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine

enum class State {
    Idle,
    UaBurst,
    GpsBurst,
    Driving,
    Flying,
    Suspended,
    Dead,
}
