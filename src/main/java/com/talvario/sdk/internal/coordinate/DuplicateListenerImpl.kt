package com.talvario.sdk.internal.coordinate

import android.util.Log
import com.talvario.FilterEngine.DuplicateListener

/**
 * This class is used to detect duplicate Drive Detection engines.
 * Detection of a second engine is logged as an error and reported as handled.
 */
class DuplicateListenerImpl : DuplicateListener {
    override fun onDuplicateEngineDetected(): Boolean {
        Log.e(
            "DuplicateListener",
            "Duplicate engine thread detected.. aborting"
        )
        // True reports the duplicate as handled; this method itself only logs and stops nothing.
        return true
    }

    private companion object
}
