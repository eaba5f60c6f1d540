// Stand-in for the Android Segment client's context plugin (com.segment.analytics.kotlin:android,
// not served; its JVM core is). The real plugin adds the device's app, OS and screen context to each
// event; this one passes events on unchanged.
package com.segment.analytics.kotlin.android.plugins

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.platform.Plugin

class AndroidContextPlugin : Plugin {
    override val type: Plugin.Type = Plugin.Type.Before
    override lateinit var analytics: Analytics
}
