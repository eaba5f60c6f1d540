// Stand-in for the Android Segment client's lifecycle plugin (com.segment.analytics.kotlin:android,
// not served; its JVM core is). The real plugin tracks install, open and background events from the
// activity lifecycle; this one only joins the timeline (the app's own LifecycleTrackingPlugin tracks
// the lifecycle).
package com.segment.analytics.kotlin.android.plugins

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.platform.Plugin

class AndroidLifecyclePlugin : Plugin {
    override val type: Plugin.Type = Plugin.Type.Utility
    override lateinit var analytics: Analytics
}
