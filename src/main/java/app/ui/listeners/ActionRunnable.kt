/*
 * Carries an integer tag and an untyped context, and run() casts the context to the type that tag
 * expects before doing one short job on it. The jobs include writing a joined collection through
 * an editor, closing a stream, showing or hiding a banner, tracing an accessibility pass, and
 * keeping a message log scrolled to its newest entry. The tags share no state. A tag paired with a
 * context of another type fails with a ClassCastException only when run() executes. Any tag not
 * listed falls through to the receipt-view branch.
 */
package app.ui.listeners

import android.os.Trace
import androidx.activity.FullyDrawnReporter
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ComputableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch.DeferredRunnable
import app.io.Streams
import app.jobs.JobRunner
import app.playerevents.TimedEvent
import app.scheduling.ScheduledTask
import app.scroll.PositionedAction
import app.util3.PlaybackEventCollector
import com.appsflyer.AFLogger
import com.talvario.sdk.bluetooth.CmtBluetoothGattMock
import com.google.firebase.messaging.A_2
import kotlinx.coroutines.m0_2
import zendesk.core.ui.android.internal.model.MessageDirection
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView
import zendesk.messaging.android.internal.conversationscreen.messagelog.`MessageLogView$b`
import zendesk.messaging.android.internal.conversationscreen.messagelog.`MessageLogView$c`
import zendesk.messaging.android.internal.conversationscreen.messagelog.`MessageLogView$d`
import zendesk.messaging.android.internal.conversationscreen.messagelog.`MessageLogView$e`
import zendesk.messaging.android.internal.model.MessageLogEntry
import zendesk.ui.android.common.buttonbanner.ButtonBannerView
import zendesk.ui.android.common.connectionbanner.ConnectionBannerView
import zendesk.ui.android.conversation.receipt.MessageReceiptView
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean

/** Runs one of several small actions, selected by [actionId], on [context]. */
class ActionRunnable(val actionId: Int, val context: Any?): Runnable {
    /**
     * Dispatch is by exact tag value, and each branch does its own cast, so nothing about the
     * context is checked before its branch runs.
     */
    override fun run() {
        when (actionId) {
            18 -> (context as ScheduledTask).execute()
            19 -> (context as com.google.firebase.installations.a_2).a()
            14 -> (context as A_2).let { messaging ->
                synchronized(messaging.d) {
                    val editor = messaging.a.edit()
                    val joinToString: String = StringBuilder().apply {
                        messaging.d.forEach { this.append(it).append(messaging.c) }
                    }.toString()
                    editor.putString(messaging.b, joinToString).commit()
                }
            }
            17 -> Streams.closeQuietly(context as InputStream)
            20 -> (context as MessageLogView).also { log ->
                val size = log.u.o.a.size
                val item = log.u.o.a.last()
                val prev = log.u.o.a.getOrNull(size - 2)
                val manager = log.q.layoutManager as? LinearLayoutManager
                val idx = manager?.findLastVisibleItemPosition()

                // Follow the newest entry only when the list was already showing the bottom.
                val nearBottom = if (item is MessageLogEntry.h_2 && prev is MessageLogEntry.i_2) {
                    // When an h_2 entry follows an i_2 entry, any of the last three positions
                    // counts. With 10 entries a last visible index of 7, 8 or 9 qualifies;
                    // otherwise only index 8, the entry just before the newest, does.
                    idx != null && (idx == size - 1 || idx == size - 2 || idx == size - 3)
                } else {
                    idx != null && idx == size - 2
                }

                // Either the list was already at the bottom or log.u.o.b forces following. Without
                // a LinearLayoutManager the scroll and the posted PositionedAction are skipped,
                // but the layout handling below still runs.
                if (nearBottom || log.u.o.b) {
                    if (manager != null) {
                        manager.scrollToPosition(size - 1)
                        log.post(PositionedAction(size - 1, 2, manager, log))
                    }
                    // A settled layout gets the delayed action after 1500 ms; otherwise it is
                    // deferred to the next layout change through a listener.
                    if (log.q.isLaidOut && !log.q.isLayoutRequested) {
                        if (log.u.o.a.isNotEmpty()) log.q.postDelayed(`MessageLogView$b`(log), 1500L)
                    } else {
                        log.q.addOnLayoutChangeListener(`MessageLogView$d`(log))
                    }
                } else if (log.q.isLaidOut && !log.q.isLayoutRequested) {
                    if (log.u.o.e && log.u.o.a.isNotEmpty()) log.q.postDelayed(`MessageLogView$c`(log), 1500L)
                } else {
                    log.q.addOnLayoutChangeListener(`MessageLogView$e`(log))
                }

                // Only the last MessageContainer is inspected. When it is INBOUND and log.u.o.d is
                // set, a DeferredRunnable with tag 19 is posted for it after 1500 ms.
                val containers = log.u.o.a.filter { it is MessageLogEntry.MessageContainer }
                if (containers.isNotEmpty()) {
                    val lastBubbleFromMe = containers.lastOrNull() as MessageLogEntry.MessageContainer
                    if (lastBubbleFromMe.d == MessageDirection.INBOUND && log.u.o.d) {
                        log.q.postDelayed(DeferredRunnable(log, 19, lastBubbleFromMe), 1500L)
                    }
                }
            }
            // Does nothing when l0 or l0.b is null.
            16 -> (context as Toolbar).l0?.b?.collapseActionView()
            // A null context is accepted here and leads to no call.
            8 -> (context as m0_2?)?.a(null)
            1 -> (context as ButtonBannerView).visibility = ButtonBannerView.VISIBLE
            // GONE hides the banner and also removes it from layout, unlike INVISIBLE.
            21 -> (context as ConnectionBannerView).visibility = ConnectionBannerView.GONE
            15 -> (context as com.urbanairship.android.layout.widget.m_2.a_2).itemView.let { ViewCompat.c_2.c(it) }
            6 -> ComputableLiveData.b(context as ComputableLiveData<*>)
            13 -> CmtBluetoothGattMock.h(context as CmtBluetoothGattMock)
            4 -> androidx.compose.material.ripple.k_2.a(context as androidx.compose.material.ripple.k_2)
            3 -> FullyDrawnReporter.a(context as FullyDrawnReporter)
            11 -> JobRunner.process(context as JobRunner)
            10 -> (context as androidx.media3.exoplayer.source.k_2).let { extractingLoadable ->
                if (!extractingLoadable.Z) { extractingLoadable.p.b(extractingLoadable) }
            }
            2 -> (context as PlaybackEventCollector).let {
                // One event time stamps both the call and the TimedEvent payload. The listeners
                // are released only after the event has been sent.
                val eventTime = it.currentEventTime()
                it.sendEvent(eventTime, 1028, TimedEvent(eventTime))
                it.listeners.release()
            }
            7 -> ProcessLifecycleOwner.a(context as ProcessLifecycleOwner)
            9 -> (context as AtomicBoolean).set(true)
            5 -> (context as AndroidComposeViewAccessibilityDelegateCompat).let { composeViewAccessibilityDelegate ->
                Trace.beginSection("measureAndLayout")
                try {
                    composeViewAccessibilityDelegate.a.t(true)
                    Unit
                } finally {
                    Trace.endSection()
                }

                Trace.beginSection("checkForSemanticsChanges")
                try {
                    composeViewAccessibilityDelegate.e()
                } finally {
                    Trace.endSection()
                }

                composeViewAccessibilityDelegate.G = false
            }
            0 -> (context as ComposerPresenter).let {
                // The popup state is read once, so the callback and popupShown see the same value.
                it.autoCompleteView.isPopupShowing().let { popupShowing ->
                    it.onPopupVisibilityChanged(popupShowing)
                    it.popupShown = popupShowing
                }
            }
            12 -> AFLogger.b(context as Function1<*, *>)
            else -> MessageReceiptView.e.let { (context as MessageReceiptView).also { receiptView ->
                if (receiptView.d.a.f) receiptView.b() else receiptView.c.also { receipt ->
                    receipt.animate().scaleX(1f).scaleY(1f).start()
                    // Unlisted tags reach this branch. When d.a.f is false, the receipt is
                    // animated back to scale 1 and clearAnimation() is called right after start().
                    receipt.clearAnimation()
                }
            }}
        }
    }
}
