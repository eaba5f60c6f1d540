/*
 * Three-way classification of the device UI mode for monitors.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.uimode

enum class UiMode {
    Unknown,
    Car,
    Other
}
