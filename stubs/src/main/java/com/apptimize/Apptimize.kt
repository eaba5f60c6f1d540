// Stand-in for the Apptimize A/B-testing SDK (com.apptimize.Apptimize), which no registry serves.
// Keeps the set-up key and user attributes in memory; no experiment ever runs.
package com.apptimize

import android.content.Context

object Apptimize {
    /** Called when an experiment runs for the user. */
    fun interface OnExperimentRunListener {
        fun onExperimentRun(experimentName: String, variantName: String, firstRun: Boolean)
    }

    @Volatile var appKey: String? = null
        private set
    @Volatile var customerUserId: String? = null
        private set
    @Volatile var pilotTargetingId: String? = null
        private set
    val userAttributes: MutableMap<String, Any?> = java.util.concurrent.ConcurrentHashMap()
    @Volatile var experimentRunListener: OnExperimentRunListener? = null
        private set

    @JvmStatic fun setup(context: Context, appKey: String) { this.appKey = appKey }
    @JvmStatic fun setCustomerUserId(id: String?) { customerUserId = id }
    @JvmStatic fun setPilotTargetingId(id: String?) { pilotTargetingId = id }
    @JvmStatic fun clearAllUserAttributes() { userAttributes.clear() }
    @JvmStatic fun setOnExperimentRunListener(listener: OnExperimentRunListener?) { experimentRunListener = listener }
}
