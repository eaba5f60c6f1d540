/*
 * Runs one of nine deferred actions chosen by the integer kind. Each branch casts target, firstArg
 * and secondArg to the types it expects and forwards them to a call. Kinds 0 and 7 pass two
 * arguments to the player reached through a listener, and kind 1 answers a car host callback.
 * Kinds 2 and 3 work on work-manager objects, kind 4 forwards a media source event, kind 5 passes
 * an intent and context on, kind 6 stores an analytics event and schedules its upload, and any
 * other kind builds a bridge script. A kind that does not match its argument types fails at run
 * time with a ClassCastException.
 */
package background.tasks

import mediautil.ExoUtil
import analytics.AnalyticsEvent
import analytics.AnalyticsEventStore
import androidx.car.app.IOnDoneCallback
import androidx.car.app.serialization.BundlerException
import androidx.car.app.utils.RemoteUtils
import androidx.media3.exoplayer.v_2
import androidx.work.WorkerParameters
import androidx.work.impl.B_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.z_2
import com.appsflyer.internal.AFb1vSDK
import com.urbanairship.UALog
import com.urbanairship.analytics.Analytics
import com.urbanairship.json.JsonException
import com.urbanairship.x_2
import playback.PendingTask
import bridge.NativeBridgeScript
import mediasource.MediaSourceListener
import android.content.Context
import android.content.Intent
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Runnable that performs one of several deferred actions, selected by [kind], on the given arguments.
 */
class DispatchRunnable(
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = target as RendererEventDispatcher
                val sdkLevel = ExoUtil.sdkInt
                val player: v_2 = dispatcher.listener.`this$0`
                // Reaches the player the same way as kind 7 and with the same two argument types,
                // but calls l on r instead of w.
                player.r.l(firstArg as androidx.media3.common.h_2, secondArg as androidx.media3.exoplayer.f_2)
            }
            1 -> {
                val callback = target as IOnDoneCallback
                val callName = firstArg as String
                val hostCall = secondArg as RemoteUtils.HostCall
                try {
                    // The host call is dispatched first, and its result is sent as a success only
                    // if dispatch returns without throwing.
                    RemoteUtils.sendSuccessResponseToHost(callback, callName, hostCall.dispatch())
                } catch (e: RuntimeException) {
                    RemoteUtils.sendFailureResponseToHost(callback, callName, e)
                    // A runtime failure is reported to the host and then rethrown wrapped, so it
                    // still reaches the thread running this task. A BundlerException, by contrast,
                    // is only reported.
                    throw RuntimeException(e)
                } catch (e: BundlerException) {
                    RemoteUtils.sendFailureResponseToHost(callback, callName, e)
                }
            }
            2 -> {
                (target as z_2).a.g(firstArg as androidx.work.impl.n_2, secondArg as WorkerParameters.a_2)
            }
            3 -> {
                // Each id in the list returned for the string key is passed, in list order, with
                // secondArg to the static a_2.a call.
                for (workId in (target as WorkDatabase).z().k(firstArg as String) as ArrayList<String>) {
                    androidx.work.impl.utils.a_2.a(secondArg as B_2, workId)
                }
            }
            4 -> {
                val eventInfo = target as androidx.media3.exoplayer.source.i_2.a_2
                // The window index and eventInfo.b are passed unchanged to the source's t call
                // along with the load data.
                val windowIndex = eventInfo.a
                val source = firstArg
                val loadData = secondArg as MediaSourceListener
                (source as androidx.media3.exoplayer.source.i_2).t(windowIndex, eventInfo.b, loadData)
            }
            5 -> {
                val intent = secondArg as Intent
                AFb1vSDK.b(target as AFb1vSDK, firstArg as Context, intent)
            }
            6 -> {
                val analytics = target as Analytics
                val eventData = firstArg as com.urbanairship.analytics.a_2
                val event = secondArg as com.urbanairship.analytics.k_2
                val store: AnalyticsEventStore = analytics.g
                // If the event data cannot be converted, the error is logged and run returns
                // early, so nothing is inserted and no upload is scheduled.
                val storedEvent: AnalyticsEvent = try {
                    AnalyticsEvent.create(eventData)
                } catch (e: JsonException) {
                    UALog.e(e, "Analytics - Invalid event: %s", eventData)
                    return
                }
                // The insert and trim run under the store lock, so no other holder of that lock
                // sees the table between them. The size limit falls back to 5242880 when the key
                // is unset.
                synchronized(store.lock) {
                    store.eventDao.insert(storedEvent)
                    val maxTotalDbSize = store.dataStore.c("com.urbanairship.analytics.MAX_TOTAL_DB_SIZE", 5242880)
                    store.eventDao.trim(maxTotalDbSize)
                }
                // Example with defaults: a last send of 0 gives a large negative sum, which is
                // clamped to 0 and then raised to 10000 ms. A last send 20 s ago with a 60000 ms
                // interval gives 40000 ms, while one 55 s ago gives 5000, raised to 10000.
                val dataStore: x_2 = store.dataStore
                // Upload no earlier than the minimum batch interval after the last send, and at least 10 s from now
                store.scheduleUpload(
                    Math.max(
                        Math.max(
                            dataStore.e("com.urbanairship.analytics.LAST_SEND", 0L)
                                + dataStore.c("com.urbanairship.analytics.MIN_BATCH_INTERVAL", 60000)
                                - System.currentTimeMillis(),
                            0L
                        ),
                        10000L
                    ),
                    TimeUnit.MILLISECONDS
                )
            }
            7 -> {
                val task = target as PendingTask
                val sdkLevel = ExoUtil.sdkInt
                val player: v_2 = task.listener.`this$0`
                player.r.w(firstArg as androidx.media3.common.h_2, secondArg as androidx.media3.exoplayer.f_2)
            }
            else -> {
                // The script starts with the _UAirship declaration, then appends each statement in
                // order, then the native bridge read through the context.
                val context = secondArg as Context
                val builder = StringBuilder("var _UAirship = {};")
                for (statement in (firstArg as NativeBridgeScript).statements as ArrayList<String>) {
                    builder.append(statement)
                }
                val script: String = try {
                    builder.append(NativeBridgeScript.readNativeBridge(context)).toString()
                } catch (e: IOException) {
                    UALog.e("Failed to read native bridge.")
                    ""
                }
                (target as com.urbanairship.p).c(script)
            }
        }
    }
}
