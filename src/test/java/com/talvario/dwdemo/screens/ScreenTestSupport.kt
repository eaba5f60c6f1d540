package com.talvario.dwdemo.screens

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import app.analytics3.AnalyticsEvent
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtutility.api.analytics.provider.SegmentAnalyticsProvider
import com.talvario.cmtutility.internal.analytics.model.Event

/** What the screen tests share: a silent logger and analytics provider, and the semantics nodes a window shows. */
internal object Logger : CmtLogger {
    override fun i(tag: String, message: String) {}
    override fun i(tag: String, message: String, extra: String) {}
    override fun e(tag: String, message: String) {}
    override fun e(tag: String, message: String, throwable: Throwable) {}
    override fun upload() {}
}

internal object Events : SegmentAnalyticsProvider {
    override fun setUserAttributes(json: String) {}
    override fun clearUserAttributes() {}
    override fun initialize(writeKey: String, sendQueuedAnalyticsToServer: Boolean) {}
    @Deprecated("")
    override fun logAnalyticsEvent(analyticsEvent: AnalyticsEvent) {}
    override fun sendQueuedAnalyticsToServer() {}
    override fun log(event: Event) {}
}

/** Analytics that keeps each event as "category/action/label". */
internal class LoggedEvents : SegmentAnalyticsProvider {
    val events = mutableListOf<String>()
    override fun setUserAttributes(json: String) {}
    override fun clearUserAttributes() {}
    override fun initialize(writeKey: String, sendQueuedAnalyticsToServer: Boolean) {}
    @Deprecated("")
    override fun logAnalyticsEvent(analyticsEvent: AnalyticsEvent) {
        analyticsEvent.properties.let { events += "${it.category}/${it.action}/${it.label}" }
    }
    override fun sendQueuedAnalyticsToServer() {}
    override fun log(event: Event) {}
}

private fun collect(node: SemanticsNode, out: MutableList<SemanticsNode>) {
    out += node
    node.children.forEach { collect(it, out) }
}

/** Robolectric draws no frame, so a screen navigated to is laid out here, as Compose's test rule does ([nodes] does it as it reads). */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
internal fun measured(view: View): View {
    if (view is RootForTest) view.measureAndLayoutForTest()
    if (view is ViewGroup) for (i in 0 until view.childCount) measured(view.getChildAt(i))
    return view
}

/** The window's semantics nodes, each Compose view laid out first, as [measured] does: a lazy list composes its items then. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
internal fun nodes(view: View, out: MutableList<SemanticsNode> = mutableListOf()): List<SemanticsNode> {
    if (view is RootForTest) collect(view.apply { measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode, out)
    if (view is ViewGroup) for (i in 0 until view.childCount) nodes(view.getChildAt(i), out)
    return out
}

/** Runs the main looper until [until] holds for what [view] shows, 60 s at most by the clock; returns what it shows. */
internal fun settle(view: View, until: (List<SemanticsNode>) -> Boolean): List<SemanticsNode> {
    var shown = nodes(view)
    val end = System.currentTimeMillis() + 60_000
    while (!until(shown) && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
        shown = nodes(view)
    }
    return shown
}

internal fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
