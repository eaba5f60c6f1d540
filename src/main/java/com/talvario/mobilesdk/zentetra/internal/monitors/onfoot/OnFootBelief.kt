/*
 * Three-state belief, where None marks the start value and chunks with too few activity events.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.onfoot

enum class OnFootBelief {
    None,
    OnFoot,
    NotOnFoot
}
