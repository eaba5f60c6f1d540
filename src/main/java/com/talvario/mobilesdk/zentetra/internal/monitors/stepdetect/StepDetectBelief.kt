/*
 * Names the two step beliefs a monitor can publish: None or Stepping.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect

enum class StepDetectBelief {
    None, Stepping
}
