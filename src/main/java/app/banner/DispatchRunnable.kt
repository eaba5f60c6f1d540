/*
 * Packs many unrelated deferred actions into a single Runnable: the integer given at construction
 * picks a branch in run(), and that branch casts the stored object to the one type it works on, so
 * a mismatched pair fails with ClassCastException only when run, not when built. Most branches
 * make one call on the target. The larger ones count down a lock-guarded counter, push semantics
 * text changes to a content capture session and rebuild its snapshot, sync a proxy_retention flag
 * with a messaging service, and restore stored app locales on API 33 and above. Nothing is kept
 * between runs beyond what the targets themselves hold.
 */
package app.banner

import Z0.f_2
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.m0_2
import androidx.compose.ui.platform.n0_2
import androidx.compose.ui.semantics.SemanticsConfigurationKt
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.app.AppLocalesStorageHelper
import androidx.core.widget.ContentLoadingProgressBar
import c9.g_2
import com.appsflyer.AFLogger
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFd1fSDK
import com.appsflyer.internal.AFg1mSDK
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.K_2
import com.google.firebase.messaging.u_2
import com.google.firebase.messaging.w_2
import com.urbanairship.channel.AirshipChannel
import e7.j_2
import e7.v_2
import java.io.IOException
import java.lang.ref.WeakReference
import kotlin.collections.CollectionsKt___CollectionsKt
import org.apache.commons.io.function.IOBaseStream
import org.apache.commons.io.function.IORunnable
import org.apache.commons.lang3.concurrent.TimedSemaphore
import org.apache.commons.lang3.function.Failable
import org.apache.commons.lang3.function.FailableRunnable
import zendesk.messaging.android.internal.conversationslistscreen.list.ConversationsListView
import zendesk.ui.android.common.buttonbanner.ButtonBannerView

/** Runs one of several deferred actions, selected by [kind], on [target]. */
class DispatchRunnable(val kind: Int, val target: Any) : Runnable {

    /**
     * The branch is chosen from kind alone, and target is cast inside it; any kind outside 0 to 23
     * falls to the last branch, which treats target as an ImageButton and fades it to alpha 0 over
     * 200 ms.
     */
    override fun run() {
        when (kind) {
            // 8 is View.GONE, so the banner is taken out of layout, not just made invisible.
            0  -> (target as ButtonBannerView).visibility = 8
            1  -> {
                val timer = target as f_2
                // The whole countdown runs under the lock on timer.a, and nothing changes once
                // timer.l is set.
                synchronized(timer.a) {
                    if (!timer.l) {
                        // Each run takes one from timer.k: from 1 it reaches 0 and timer.a() is
                        // called; from 0 it drops to -1 and an IllegalStateException is stored in
                        // timer.m instead.
                        timer.k--
                        if (timer.k <= 0L) {
                            if (timer.k < 0L) {
                                val ise = IllegalStateException()
                                synchronized(timer.a) { timer.m = ise }
                            } else {
                                timer.a()
                            }
                        }
                    }
                }
            }
            2  -> {
                val contentCaptureManager = target as AndroidContentCaptureManager
                // Everything below runs only when c() returns true; otherwise nothing is sent and
                // the fields o and p keep their values.
                if (contentCaptureManager.c()) {
                    val composeView = contentCaptureManager.a
                    composeView.t(true)
                    // j() and i() receive the root semantics node with the snapshot o from the
                    // previous run, since o is replaced only at the end of this block.
                    contentCaptureManager.j(composeView.semanticsOwner.a(), contentCaptureManager.o)
                    contentCaptureManager.i(composeView.semanticsOwner.a(), contentCaptureManager.o)
                    // The map from b() is read as parallel arrays: a supplies 64-bit words scanned
                    // a byte per slot, and the entry for a slot is taken from b (and from c in the
                    // second pass) at index group*8+slot.
                    val currentNodes = contentCaptureManager.b()
                    val currentIds = currentNodes.b
                    val currentMetadata = currentNodes.a
                    // With a of size 2, lastGroup is 0 and one group is walked; a size below 2
                    // skips the whole pass.
                    val lastGroup = currentMetadata.size - 2
                    val previousNodes = contentCaptureManager.n
                    if (lastGroup >= 0) {
                        var group = 0
                        // Walk the map's control bytes, eight slots per group; a byte below 0x80 marks an occupied slot.
                        while (true) {
                            var slots = currentMetadata[group]
                            // The mask sets bit 7 of a byte only when that byte has its high bit
                            // set and its low bit clear; if all eight bytes match, no slot in the
                            // word is occupied and the group is skipped.
                            if ((((slots.inv() shl 7) and slots) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // slotCount is 8 for each group before the last and 7 for the
                                // last: with group 0 and lastGroup 2, (0-2).inv() is 1, which
                                // shifts to 0; with group 2, (0).inv() is -1, which shifts to 1.
                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                var slot = 0
                                while (slot < slotCount) {
                                    if ((slots and 0xffL) < 0x80L) {
                                        // For example, slot 3 of group 2 reads index 2*8+3 = 19.
                                        val semanticsId = currentIds[(group shl 3) + slot]
                                        // A node with no entry from the last run has its text
                                        // reported outright, while a node with an entry is
                                        // reported only when its text changed.
                                        val previous = previousNodes.c(semanticsId)
                                        val node = (currentNodes.c(semanticsId) as n0_2?)?.a
                                        // An occupied slot is expected to hold a node; if it does
                                        // not, P.a_2.c is called with the message and the pass
                                        // stops with a NullPointerException.
                                        if (node == null) { P.a_2.c("no value for specified key"); throw NullPointerException() }
                                        val config = node.d
                                        val nodeId = node.g
                                        if (previous == null) {
                                            for (entry in config) {
                                                val entryKey = entry.key
                                                val textKey = SemanticsProperties.u
                                                if (entryKey == textKey) {
                                                    val texts = SemanticsConfigurationKt.a(config, textKey)
                                                    val text = (if (texts != null) CollectionsKt___CollectionsKt.L(texts) as androidx.compose.ui.text.a_2? else null).toString()
                                                    val sessionCompat = contentCaptureManager.c
                                                    if (sessionCompat != null) {
                                                        val session = sessionCompat.a
                                                        // The session id comes from sessionCompat.b and
                                                        // nodeId; a null id ends the pass with a
                                                        // NullPointerException instead of skipping the node,
                                                        // and when sessionCompat is null nothing is sent.
                                                        val autofillId = R.a_2.b.a(session, R.b.a(sessionCompat.b), nodeId)
                                                        if (autofillId != null) { R.a_2.b.e(session, autofillId, text) } else { P.a_2.c("Invalid content capture ID"); throw NullPointerException() }
                                                    }
                                                }
                                            }
                                        } else {
                                            for (entry in config) {
                                                val entryKey = entry.key
                                                val textKey = SemanticsProperties.u
                                                if (entryKey == textKey) {
                                                    val previousConfig = previous.a
                                                    val previousTexts = SemanticsConfigurationKt.a(previousConfig, textKey)
                                                    val previousText = if (previousTexts != null) CollectionsKt___CollectionsKt.L(previousTexts) as androidx.compose.ui.text.a_2? else null
                                                    val currentTexts = SemanticsConfigurationKt.a(config, textKey)
                                                    val currentText = if (currentTexts != null) CollectionsKt___CollectionsKt.L(currentTexts) as androidx.compose.ui.text.a_2? else null
                                                    // Texts are compared with != (equals), so an equal
                                                    // value in a new object is not sent again.
                                                    if (previousText != currentText) {
                                                        val text = currentText.toString()
                                                        val sessionCompat = contentCaptureManager.c
                                                        if (sessionCompat != null) {
                                                            val session = sessionCompat.a
                                                            val autofillId = R.a_2.b.a(session, R.b.a(sessionCompat.b), nodeId)
                                                            if (autofillId != null) { R.a_2.b.e(session, autofillId, text) } else { P.a_2.c("Invalid content capture ID"); throw NullPointerException() }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    slots = slots shr 8
                                    ++slot
                                }
                                // A group shorter than eight slots is the last one, so the scan
                                // ends after it.
                                if (slotCount != 8) break
                            }
                            if (group == lastGroup) break
                            ++group
                        }
                    }
                    // The comparison pass above has finished reading previousNodes through c(), so
                    // only now is d() called on it and i() used to fill it again.
                    previousNodes.d()
                    val snapshotNodes = contentCaptureManager.b()
                    val snapshotIds = snapshotNodes.b
                    val snapshotValues = snapshotNodes.c
                    val snapshotMetadata = snapshotNodes.a
                    val snapshotLastGroup = snapshotMetadata.size - 2
                    if (snapshotLastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = snapshotMetadata[group]
                            if ((((slots.inv() shl 7) and slots) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val slotCount = 8 - ((group - snapshotLastGroup).inv() ushr 31)
                                var slot = 0
                                while (slot < slotCount) {
                                    if ((slots and 0xffL) < 0x80L) {
                                        val index = (group shl 3) + slot
                                        val semanticsId = snapshotIds[index]
                                        val semanticsNode = (snapshotValues[index] as n0_2).a
                                        val nodesForSnapshot = contentCaptureManager.b()
                                        // Each stored entry pairs the node with the map from b()
                                        // at this moment, under the same semantics id used in the
                                        // comparison pass.
                                        previousNodes.i(semanticsId, m0_2(semanticsNode, nodesForSnapshot))
                                    }
                                    slots = slots shr 8
                                    ++slot
                                }
                                if (slotCount != 8) break
                            }
                            if (group == snapshotLastGroup) break
                            ++group
                        }
                    }
                    // The root snapshot is built last and stored in o, which the j() and i() calls
                    // at the top of the next run receive; p is then set to false.
                    val rootSnapshot = m0_2(composeView.semanticsOwner.a(), contentCaptureManager.b())
                    contentCaptureManager.o = rootSnapshot
                    contentCaptureManager.p = false
                }
            }
            3  -> {
                (target as AndroidComposeView).run {
                    // R0 is cleared before the check, so it stays false even when the throw below
                    // is taken.
                    R0 = false
                    val event = L0!!
                    // 10 is MotionEvent.ACTION_HOVER_EXIT; L0 must be non-null and of that action,
                    // or !! or the else branch throws.
                    if (event.actionMasked == 10) J(event) else throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
            }
            // target may be any zero-argument function; its result is ignored.
            4  -> (target as Function0<*>).invoke()
            5  -> ContentLoadingProgressBar.c(target as ContentLoadingProgressBar)
            6  -> (target as androidx.media3.exoplayer.source.k_2).E = true
            7  -> {
                val holder = target as g_2
                holder.g = false
                holder.a.h(null, false)
                holder.i.b(holder.f)
            }
            8  -> AFLogger.c(target as Array<AFg1mSDK>)
            9  -> AFb1vSDK.c(target as AFb1vSDK)
            10 -> AFd1fSDK.d(target as AFd1fSDK)
            11 -> {
                val messaging = target as FirebaseMessaging
                val context = messaging.c
                u_2.a(context)
                val proxyRetention = messaging.f()
                val preferences = w_2.a(context)
                // The request is sent only when proxy_retention is absent or differs from f();
                // getBoolean is reached only after contains() returned true, so its default false
                // never decides the outcome.
                if (!preferences.contains("proxy_retention")
                    || preferences.getBoolean("proxy_retention", false) != proxyRetention) {
                    val rpc = messaging.d.c
                    val task: v_2
                    // Below the threshold compared against rpc.c.a(), nothing is sent and the task
                    // starts out failed with SERVICE_NOT_AVAILABLE.
                    if (rpc.c.a() >= 241100000) {
                        val bundle = Bundle()
                        bundle.putBoolean("proxy_retention", proxyRetention)
                        val client = C6.x_2.a(rpc.b)
                        // client.d is read and then incremented under the client's lock, so
                        // concurrent sends get distinct ids, and this send takes the value held
                        // before the increment.
                        val requestId = synchronized(client) { client.d++ }
                        task = client.b(C6.u_2(requestId, 4, bundle))
                    } else {
                        task = j_2.d(IOException("SERVICE_NOT_AVAILABLE"))
                    }
                    // The same listener, built from context and proxyRetention, is attached
                    // together with J1.d_2() whether the task was sent or created already failed.
                    task.e(J1.d_2(), com.google.firebase.messaging.v_2(context, proxyRetention))
                }
                // This check runs on every run of this case, whether or not the preference needed
                // syncing.
                if (messaging.f()) messaging.e()
            }
            12 -> {
                val request = target as K_2.a_2
                val sb = StringBuilder()
                // The action may be null, in which case StringBuilder appends the text "null".
                sb.append("Service took too long to process intent: ")
                val intent = request.a
                sb.append(intent.action)
                sb.append(" finishing.")
                Log.w("FirebaseMessaging", sb.toString())
                // request.b.c(null) runs after the warning in every case.
                request.b.c(null)
            }
            // 64 is AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, so the layout asks
            // accessibility services to move focus to it.
            13 -> (target as LinearLayout).performAccessibilityAction(64, null)
            14 -> (target as AirshipChannel).updateRegistration()
            15 -> {
                val sdkInt = Build.VERSION.SDK_INT
                // Below API 33 the locale work is skipped, but d.e_2.f is still set at the end.
                if (sdkInt >= 33) {
                    val context = target as Context
                    val holderService = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // 1 is COMPONENT_ENABLED_STATE_ENABLED; once the holder service has been
                    // enabled at the end of this block, later runs skip the restore.
                    if (context.packageManager.getComponentEnabledSetting(holderService) != 1) {
                        val locales: s0.e_2
                        if (sdkInt >= 33) {
                            var localeManager: Any? = null
                            val delegates = d.e_2.g
                            val iterator = delegates.a_2()
                            while (iterator.hasNext()) {
                                // Cleared references and null delegates are skipped; the first
                                // delegate whose f() gives a non-null context supplies the
                                // "locale" system service, and later delegates are not checked.
                                val delegate = (iterator.next() as WeakReference<*>).get() as d.e_2? ?: continue
                                val delegateContext = delegate.f()
                                if (delegateContext != null) {
                                    localeManager = delegateContext.getSystemService("locale")
                                    break
                                }
                            }
                            // With no delegate context found, s0.e_2.b is used as the current
                            // locales.
                            locales = if (localeManager != null) {
                                s0.e_2.b(d.e_2.b.a(localeManager))
                            } else s0.e_2.b
                        } else {
                            locales = d.e_2.c_4 ?: s0.e_2.b
                        }
                        // No application locales set yet: restore the ones kept in storage.
                        if (locales.a.a.isEmpty()) {
                            // The stored locales are applied through this context's own "locale"
                            // service; if that service is null nothing is applied, yet the holder
                            // service is still enabled below.
                            val storedLocales = AppLocalesStorageHelper.readLocales(context)
                            val systemService = context.getSystemService("locale")
                            if (systemService != null) {
                                d.e_2.b.b(systemService, d.e_2.a_2.a(storedLocales))
                            }
                        }
                        // The flags value 1 is PackageManager.DONT_KILL_APP, so the app keeps
                        // running; the enabled state is what the check above reads on later runs.
                        context.packageManager.setComponentEnabledSetting(holderService, 1, 1)
                    }
                }
                // Set on every run of this case, on any API level.
                d.e_2.f = true
            }
            // Cases 16 through 23 each make one call on or with target and keep no result.
            16 -> (target as Toolbar).n()
            17 -> (target as CarouselLayoutManager).s()
            18 -> IOBaseStream.z0(target as IORunnable)
            19 -> (target as TimedSemaphore).endOfPeriod()
            20 -> Failable.e(target as FailableRunnable<*>)
            21 -> {
                val component = target as t6.g_2
                val task = k1.a_2(7, component)
                component.d.a(task)
            }
            22 -> (target as com.google.firebase.installations.a_2).a()
            23 -> ConversationsListView.b(target as ConversationsListView)
            else -> (target as ImageButton).animate().alpha(0.0f).setDuration(200L).start()
        }
    }
}
