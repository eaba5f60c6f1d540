/*
 * Implements many callback interfaces in one class, so a single object can be handed to task,
 * listener, media, color-space, map, config and window-insets APIs. Where one interface method
 * serves several callers, messageType picks the branch, and vm holds the object that branch acts
 * on. Each method casts vm, and often its argument, to the type its branch expects, so a
 * mismatched pairing throws ClassCastException only when the callback fires. Methods with a single
 * behaviour ignore messageType. Neither field changes after construction.
 */
package app.ui.listeners

import android.content.Intent
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import app.airship.RuntimeConfig
import app.analytics.AnalyticsConnection
import app.breadcrumbs.BlockingEventBridge
import app.breadcrumbs.BreadcrumbSender
import app.breadcrumbs.EventLogger
import com.google.android.gms.common.internal.Preconditions
import app.components.ComponentContainer
import app.components.InstanceFactory
import app.config.ConfigSupplier
import app.crashlytics.AnalyticsDeferredProxy
import app.dispatch.ListenerRegistry
import app.eventlisteners.BreadcrumbEventListener
import app.firebase.QueuedReport
import app.firebase.RoadsideService
import app.inject.DeferredValue
import app.inject.ValueProvider
import app.mapdelegate.MapViewDelegateProxy
import app.maps.RendererCallback
import app.mapview.MapReadyCallbackWrapper
import app.mapview.MapView
import app.receiver.AnalyticsEventReceiver
import app.tasks.GeofenceRequest
import app.tasks.TaskCompleteListener
import app.tasks.TaskContinuation
import app.tasks.TaskFailureListener
import app.tasks.TaskSuccessListener
import app.tasks.TaskUtils
import app.util3.Work
import com.talvario.cmttrips.internal.map.MapImageProviderImpl
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.I_2
import com.dratetec.mobilesdk.drareria.internal.x10
import com.urbanairship.iam.adapter.layout.AirshipLayoutDisplayDelegate
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Shared callback implementation: [messageType] selects which behaviour runs for a callback,
 * and [vm] holds the object that behaviour works on.
 */
class Dispatcher(val messageType: Int, val vm: Any?) : TaskContinuation, ListenerRegistry.Event, InstanceFactory,
    MediaCodecUtil.e_2<Any?>, DeferredValue.Handler, androidx.compose.ui.graphics.colorspace.i_2, RendererCallback,
    TaskCompleteListener, TaskFailureListener, OnApplyWindowInsetsListener, ConfigSupplier,
    com.urbanairship.http.k_2<Any?>, com.urbanairship.android.layout.util.f_2, TaskSuccessListener {

    /**
     * The source argument is dropped; only messageType and vm are kept.
     */
    constructor(source: Any?, messageType: Int, vm: Any?) : this(messageType, vm)

    /** Yields the channel id only for a 200 response. */
    override fun a(status: Int, headers: LinkedHashMap<String, String>, body: String?): Any? {
        // Only an exact status of 200 returns vm; any other status, including other 2xx codes,
        // returns null. Headers and body are not read.
        val channelId = vm as String
        return if (status != 200) null else channelId
    }

    /**
     * Tag 28 returns true for a successful task even when the report file cannot be deleted, in
     * which case it only logs a warning. It returns false when the task failed. Other tags run vm
     * as a Runnable and then return a task completed with a null result.
     */
    override fun onResult(item: GeofenceRequest): Any? = when (messageType) {
        28 -> {
            val service = vm as RoadsideService
            if (item.isSuccessful()) {
                val analyticsReport = item.getResult() as QueuedReport
                val target = analyticsReport.getReportFile()
                if (target.delete()) {
                    target.path
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics could not delete report file: ${target.path}", null)
                }
                true
            } else {
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", item.getException())
                false
            }
        }

        else -> (vm as Runnable).run().let { TaskUtils.forResult(null) }
    }

    override fun onComplete(item: GeofenceRequest) {
        // Tag 20 passes vm, possibly null, to I_2.b. Other tags cancel vm as a ScheduledFuture
        // with false, which does not interrupt a task that is already running.
        when (messageType) {
            20 -> I_2.b(vm as Intent?)

            else -> (vm as ScheduledFuture<*>).cancel(false)
        }
    }

    /**
     * Ignores messageType and logs the failure through mgr.f with the exception attached.
     */
    override fun onFailure(exception: Exception) {
        (vm as com.talvario.mobilesdk.zentetra.internal.datasources.activity.f_2)
            .let { mgr ->
                com.talvario.mobilesdk.zentetra.logger.tminternal.e_2.a_2.d(
                    mgr.f, "Removing activity updates failed", null, exception, 2
                )
            }
    }

    /**
     * Ignores messageType. It tries the "clx" origin first and falls back to "crash", logging a
     * warning only when the fallback registration returns non-null. If both return null, nothing
     * is wired and the failure is logged.
     */
    override fun register(subscriber: ValueProvider) {
        val analyticsEvents = vm as AnalyticsDeferredProxy
        val analyticsConnector = subscriber.get() as AnalyticsConnection
        val deferredOriginEventSubscriber = EventLogger(analyticsConnector)
        val analyticsEventsSubscriber = AnalyticsEventReceiver()
        val deferredCrashEventSubscriber = analyticsConnector.registerListener("clx", analyticsEventsSubscriber)
            ?: analyticsConnector.registerListener("crash", analyticsEventsSubscriber)?.also {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null)
            }
        if (deferredCrashEventSubscriber != null) {
            val analyticsDeferredEventSender = BreadcrumbSender()
            val analyticsEventsBridge = BlockingEventBridge(deferredOriginEventSubscriber, TimeUnit.MILLISECONDS)
            // The sender and bridge are set on both the receiver and the proxy under the proxy's
            // lock. Each pending listener is assigned in turn to the sender's single listener
            // field, which ends holding the last one.
            synchronized(analyticsEvents) {
                analyticsEvents.pendingListeners.forEach {
                    analyticsDeferredEventSender.listener = it as BreadcrumbEventListener
                }
                analyticsEventsSubscriber.eventSender = analyticsDeferredEventSender
                analyticsEventsSubscriber.eventBridge = analyticsEventsBridge
                analyticsEvents.eventSender = analyticsDeferredEventSender
                analyticsEvents.eventBridge = analyticsEventsBridge
            }
        } else {
            Log.w("FirebaseCrashlytics", "Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    /**
     * Scores 1 when the codec's b_4 equals format.l or the value MediaCodecUtil.b gives for the
     * format, and c(format, false) also holds; otherwise it scores 0.
     */
    override fun c(item: Any?): Int {
        val mediaCodecInfo = item as androidx.media3.exoplayer.mediacodec.d_2
        val format = vm as androidx.media3.common.h_2
        return if ((mediaCodecInfo.b_4 == format.l || mediaCodecInfo.b_4 == MediaCodecUtil.b(format)) && mediaCodecInfo.c(format, false)) 1 else 0
    }

    override fun accept(item: Any?) {
        // Tags 17 and 1 forward the item to vm as a function. Any other tag treats the item as a
        // nullable CloudMessage and does nothing when it is null.
        when (messageType) {
            17 -> (vm as Function1<Any?, Any?>).invoke(item)

            1 -> {
                (vm as x10).invoke(item)
            }
            else -> {
                val result = item as CloudMessage?
                with(FirebaseMessaging.l) {
                    val messaging = vm as FirebaseMessaging
                    if (result != null) {
                        com.google.firebase.messaging.p.b(result.a)
                        messaging.e()
                    }
                }
            }
        }
    }
    /**
     * Ignores the container and returns vm as it is.
     */
    override fun getTarget(container: ComponentContainer): Any? = vm

    /**
     * Tag 9 passes d with rgb.e and rgb.f to kotlin.ranges.d_2.e, then applies rgb.n. Other tags
     * use a piecewise curve: (b·d + c)^a when d >= e, else d·param.d. With a=2, b=1, c=0,
     * param.d=0.5 and e=0.1, the input 0.2 gives 0.04 and 0.05 gives 0.025. A negative base with a
     * fractional exponent makes Math.pow return NaN.
     */
    override fun g(d: Double): Double = when (messageType) {
        9 -> {
            val rgb = vm as Rgb

            rgb.n.g(kotlin.ranges.d_2.e(d, rgb.e, rgb.f))
        }

        else -> {
            val param = vm as androidx.compose.ui.graphics.colorspace.p

            if (d >= param.e) Math.pow(param.b * d + param.c, param.a)
            else d * param.d
        }
    }

    /** Builds a lite-mode map view and requests its map, queueing the request until the map delegate exists. */
    override fun onRendererReady(renderer: MapsInitializer.Renderer) {
        // Ignores the renderer. The options are fixed before the view is built: l copies f after f
        // is set, so both are false, and k is true.
        with(vm as MapImageProviderImpl) {
            GoogleMapOptions().also { options ->
                options.f = false
                options.l = options.f
                options.k = true
            }.let { mapOptions ->
                MapView(a, mapOptions).let { mapView ->
                    mapView.onCreate(null)
                    com.talvario.cmttrips.internal.map.a_2(mapView, this).let { mapSnapshotListener ->
                        Preconditions.checkMainThread("getMapAsync() must be called on the main thread")
                        val viewDelegate = mapView.delegate
                        val lifecycle = viewDelegate.lifecycle
                        if (lifecycle != null) {
                            // A RemoteException from the live delegate is rethrown unchecked as
                            // RuntimeRemoteException, so the caller sees no checked exception.
                            try {
                                (lifecycle.delegate as MapViewDelegateProxy).getMapAsync(MapReadyCallbackWrapper(mapSnapshotListener))
                            } catch (e: RemoteException) {
                                throw RuntimeRemoteException(e)
                            }
                        } else {
                            viewDelegate.pendingCallbacks.add(mapSnapshotListener)
                        }
                    }
                }
            }
        }
    }

    override fun get(): Any? {
        // Calls snapshot() on every get and returns null when that snapshot has no remoteConfig.
        return (vm as RuntimeConfig).configSource.snapshot().remoteConfig?.a
    }

    /**
     * Returns null when b is null, when q gives null, or when the result has no path.
     */
    override fun get(uri: String?): String? =
        ((vm as AirshipLayoutDisplayDelegate).b?.q(uri)?.path)

    override fun invoke(player: Any?) {
        // Tags 5, 3 and 4 pass vm to the matching Work callback, while tag 2 only casts the player
        // and throws if it is not a Work. Other tags treat the player as n_2.c_2 and deliver k_2
        // metadata for tag 12, or Metadata otherwise.
        when (messageType) {
            5 -> {
                val videoSize = vm as androidx.media3.common.w_2
                val listener = player as Work
                listener.onVideoSizeChanged(videoSize)
                videoSize.a
            }

            3 -> {
                val playbackException = vm as PlaybackException
                val listener = player as Work
                listener.onPlayerError(playbackException)
            }

            4 -> {
                val exoPlaybackException = vm as androidx.media3.exoplayer.e_2
                player as Work
                player.onExoPlayerUpdate(exoPlaybackException)
            }

            2 -> {
                player as Work
            }
            else -> (player as androidx.media3.common.n_2.c_2).let {
                if (messageType == 12) {
                    it.onMediaMetadataChanged(vm as androidx.media3.common.k_2)
                } else {
                    it.onMetadata(vm as Metadata)
                }
            }
        }
    }

    /**
     * Ignores v. Tag 23 returns whatever ViewCompat.c gives for the container. Other tags hand
     * each child its own WindowInsetsCompat built from the incoming insets, so no child's handling
     * affects another's, and they return the original insets unchanged.
     */
    override fun onApplyWindowInsets(v: View?, windowInsets: WindowInsetsCompat): WindowInsetsCompat = when (messageType) {

        23 -> (vm as com.urbanairship.android.layout.widget.e_2).let { container ->
            ViewCompat.c(container, windowInsets)
        }

        else -> (vm as com.urbanairship.iam.view.b).let { root ->
            for (i in 0 until root.childCount) {
                ViewCompat.c(root.getChildAt(i), WindowInsetsCompat(windowInsets))
            }
            windowInsets
        }

    }
}
