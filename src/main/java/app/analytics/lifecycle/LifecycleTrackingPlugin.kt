package app.analytics.lifecycle

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.platform.Plugin

/**
 * Tracks the app coming to the foreground and going to the background, when
 * [trackApplicationLifecycleEvents] is set. Written from its one caller (the Segment provider).
 */
class LifecycleTrackingPlugin(
    private val context: Context,
    private val trackApplicationLifecycleEvents: Boolean,
) : Plugin, DefaultLifecycleObserver {
    override val type: Plugin.Type = Plugin.Type.Utility
    override lateinit var analytics: Analytics

    override fun setup(analytics: Analytics) {
        super.setup(analytics)
        if (trackApplicationLifecycleEvents) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        analytics.track("Application Opened")
    }

    override fun onStop(owner: LifecycleOwner) {
        analytics.track("Application Backgrounded")
    }
}
