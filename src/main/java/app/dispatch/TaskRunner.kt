/*
 * Runs one of nineteen unrelated callbacks on a thread, picked by the integer kind given at
 * construction. Each kind expects its own runtime types for target and argument, and run() casts
 * both to those types. If the types don't match, run() throws ClassCastException. Nothing is
 * shared between instances; shared state exists only in the static fields and locks that some
 * branches touch. The class does no scheduling itself, so the caller decides the thread and when
 * run() is called.
 */
package app.dispatch

import android.app.job.JobParameters
import android.graphics.Typeface
import android.media.AudioTrack
import android.net.Uri
import android.util.Log
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView

import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.media3.exoplayer.audio.a_2
import androidx.media3.exoplayer.e_2
import androidx.work.n_2

import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.urbanairship.UALog
import com.urbanairship.UAirship
import com.urbanairship.actions.WalletLoadingActivity
import com.urbanairship.android.layout.view.WebViewView
import com.urbanairship.android.layout.view.u_2
import com.urbanairship.http.RequestException
import com.urbanairship.iam.info.InAppMessageMediaInfo
import com.urbanairship.webkit.AirshipWebView

import app.firebase.CrashlyticsSettings

import playback.Releasable

import ui2.TaskRunnable

import components.ProvidedValue

import inject.DeferredValue
import inject.ValueProvider

import events.Event
import events.EventHandler

import viewinfo.WebViewInfo

import background.tasks.SessionTracker

import pending.PendingTask

import fonts.FontLoader

import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.CountDownLatch

import sending.ForcedSender

import runtime.TransportImpl
import runtime.TransportRuntime

import org.apache.commons.io.input.ReadAheadInputStream

import zendesk.ui.android.conversation.composer.MessageComposerView
import zendesk.ui.android.conversation.receipt.MessageReceiptPosition
import zendesk.ui.android.conversation.receipt.MessageReceiptView

class TaskRunner(target: Any?, kind: Int, argument: Any?) : Runnable {

    @JvmField
    val target: Any? = target

    @JvmField
    val kind: Int = kind

    @JvmField
    val argument: Any? = argument

    /**
     * Takes the argument first and a String target, then passes all three to the primary
     * constructor, so TaskRunner(violation, "tag", 0) stores target "tag" and argument violation.
     */
    constructor(argument: Any?, target: String?, kind: Int) : this(target, kind, argument)

    /**
     * Used only by kind 12. It treats target as a PendingTask and argument as an e_2, then passes
     * the result to r.a on the listener's outer instance.
     */
    private fun deliverResult() {
        val pendingTask = target as PendingTask
        val result = argument as e_2
        synchronized(result) { }
        val listener = pendingTask.listener
        listener.`this$0`.r.a(result)
    }

    /**
     * Any kind not listed, including 19 and negative values, reaches the else branch and must
     * carry an ImageView target and a MessageReceiptView argument.
     */
    override fun run() {
        when (kind) {
            0 -> FragmentStrictMode.a(target as String, argument as Violation)
            1 -> {
                val sessionTracker = target as SessionTracker
                val listener = sessionTracker.listener
                listener.`this$0`.r.x(argument as Exception)
            }
            2 -> {
                val sessionTracker2 =
                    target as SessionTracker
                val result2 = argument as e_2
                synchronized(result2) { }
                val listener2 = sessionTracker2.listener
                listener2.`this$0`.r.n(result2)
            }
            // The finally block runs onReleased and the counter step even if flush or release
            // throws, so neither can be skipped by a failing AudioTrack.
            3 -> {
                val audioTrack = target as AudioTrack
                val releasable = argument as Releasable
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    releasable.onReleased()
                    // a_2.f0 is decremented under the lock on a_2.d0. Only the call that takes it
                    // to 0 shuts down a_2.e0 and nulls it, so going from 2 to 1 leaves it running.
                    synchronized(a_2.d0) {
                        if (--a_2.f0 == 0) {
                            a_2.e0.shutdown()
                            a_2.e0 = null
                        }
                    }
                }
            }
            4 -> {
                val providedValue = target as ProvidedValue
                val newValue = argument as ValueProvider
                // A second provide finds a provider that is no longer EMPTY_PROVIDER and throws
                // before any field changes.
                if (providedValue.provider !== ProvidedValue.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val value: DeferredValue.Handler
                // Taking the handler, clearing it and setting the provider happen together under
                // the ProvidedValue monitor. The handler is then called outside the lock.
                synchronized(providedValue) {
                    value = providedValue.handler
                    providedValue.handler = null
                    providedValue.provider = newValue
                }
                value.handle(newValue)
            }
            5 -> {
                // Only the entry's key is used, as the handler; the entry's value is ignored.
                val entry = target as Map.Entry<*, *>
                (entry.key as EventHandler).handle(argument as Event)
            }
            // Performs a GET on the URI with no body and empty headers, and posts the outcome to
            // the activity's live data.
            6 -> {
                val uri = argument as Uri
                val liveData = (target as WalletLoadingActivity).c
                try {
                    UALog.d("Runner starting")
                    val session = UAirship.shared().runtimeConfig.b
                    val request = com.urbanairship.http.e_2(uri, "GET", null, null, emptyMap<String, String>(), false)
                    val result4 =
                        session.b(request, n_2(14)).b
                    // A non-null body is parsed as a URI and posted with a null error. A null body
                    // posts (null, null), and a RequestException posts (null, e). No other
                    // exception is caught.
                    if (result4 != null) {
                        val parse = Uri.parse(result4 as String)
                        liveData.postValue(WalletLoadingActivity.a_2(parse, null))
                    } else {
                        UALog.w("No result found for Wallet URL, finishing action.")
                        liveData.postValue(WalletLoadingActivity.a_2(null, null))
                    }
                } catch (e: RequestException) {
                    liveData.postValue(WalletLoadingActivity.a_2(null, e))
                }
            }
            7 -> {
                // The WebView is held weakly; if it has already been collected, this branch does
                // nothing.
                val weakReference = target as WeakReference<*>
                val callback = argument as WebViewView.b
                val webView = weakReference.get() as WebView?
                if (webView != null) {
                    val client = callback as u_2
                    webView.loadUrl((client.d.a as WebViewInfo).url)
                }
            }
            8 -> {
                val weakReference4 = target as WeakReference<*>
                val inAppMessageMediaInfo = argument as InAppMessageMediaInfo
                val webView2 = weakReference4.get() as WebView?
                if (webView2 != null) {
                    val url = inAppMessageMediaInfo.a
                    // Video media is wrapped in an HTML page whose video element fills the view;
                    // in the format string %% becomes a literal %, and Locale.ROOT keeps the
                    // output independent of the device locale. Any other media type loads the URL
                    // directly.
                    if (InAppMessageMediaInfo.MediaType.VIDEO == inAppMessageMediaInfo.b) {
                        webView2.loadData(
                            String.format(
                                Locale.ROOT,
                                "<body style=\"margin:0\"><video playsinline controls height=\"100%%\" width=\"100%%\" src=\"%s\"></video></body>",
                                *arrayOf(url)
                            ), "text/html", "UTF-8"
                        )
                    } else {
                        webView2.loadUrl(url)
                    }
                }
            }
            9 -> (argument as com.google.firebase.crashlytics.internal.common.a_2).c(target as String, false)
            10 -> (target as CrashlyticsSettings).applySettings(argument as com.google.firebase.crashlytics.internal.settings.a_2)
            11 -> {
                val pendingTask2 =
                    target as PendingTask
                val listener3 = pendingTask2.listener
                listener3.`this$0`.r.m(argument as Exception)
            }
            12 -> deliverResult()
            13 -> {
                // A TransportImpl has its context re-logged at HIGHEST priority through the
                // uploader, with 1 as the second argument. Any other transport only logs a
                // warning, since 5 is Log.WARN. Exceptions are swallowed so that countDown always
                // runs and threads waiting on the latch are released.
                val forcedSender = target as ForcedSender
                try {
                    val h = forcedSender.transport
                    val highest = Priority.HIGHEST
                    if (h is TransportImpl) {
                        val e = h.transportContext.withPriority(highest)
                        TransportRuntime.getInstance().uploader.logAndUpdateState(e, 1)
                    } else {
                        val k = "TRuntime." + "ForcedSender"
                        if (Log.isLoggable(k, 5)) {
                            Log.w(
                                k,
                                String.format(
                                    "Expected instance of `TransportImpl`, got `%s`.",
                                    h
                                )
                            )
                        }
                    }
                } catch (ignored: Exception) {
                }
                (argument as CountDownLatch).countDown()
            }
            14 -> (target as FontLoader.TypefaceCallback).onTypefaceLoaded(argument as Typeface)
            15 -> ReadAheadInputStream.a(
                target as ReadAheadInputStream,
                argument as ByteArray
            )
            16 -> AirshipWebView.b(argument as AirshipWebView, target as String)
            // Passing false tells the job scheduler that this job does not need to be rescheduled.
            17 -> (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)
            18 -> {
                val imageButton = target as ImageButton
                val messageComposerView = argument as MessageComposerView
                // 0 is View.VISIBLE; after showing the button, the composer's g is cleared.
                imageButton.setVisibility(0)
                messageComposerView.g = null
            }
            else -> {
                val imageView = target as ImageView
                val messageReceiptView = argument as MessageReceiptView
                imageView.setVisibility(0)
                val view = messageReceiptView.b
                // Any running animation is cancelled first. The view is then set to alpha 0 and
                // INVISIBLE (4) and fades in to full alpha over 300 ms, with TaskRunnable(24,
                // view) as the end action.
                view.animate().cancel()
                view.setAlpha(0.0f)
                view.setVisibility(4)
                view.animate().alpha(1.0f).setDuration(300L).withEndAction(TaskRunnable(24, view))
                    .start()
                // OUTBOUND_SENDING calls b(); every other position just makes b VISIBLE.
                if (messageReceiptView.d.a.b_4 === MessageReceiptPosition.OUTBOUND_SENDING) {
                    messageReceiptView.b()
                } else {
                    messageReceiptView.b.setVisibility(0)
                }
            }
        }
    }
}
