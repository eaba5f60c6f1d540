/*
 * Identifies a verified impact by id and type, the event CrashModuleTriggers publishes.
 */
package com.talvario.sdk.internal.impact

data class CrashModuleImpactTrigger(val impactId: Long, val impactType: ImpactType)
