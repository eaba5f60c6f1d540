/*
 * Turns saved state and platform events back into objects. A Dispatcher is one class that answers
 * to several callback interfaces, and the integer kind fixed at construction picks the branch that
 * handle, j and onFailure run. j rebuilds one of several media3 types, or a Caption, from a Bundle
 * by reading keys with defaults. create pairs the registered VersionEntry set with a registry
 * created once per process. The companion object holds small string and map helpers.
 */
package app.runtime

import analytics.PlaybackAnalytics
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Layout
import androidx.media3.common.l_2
import androidx.media3.common.o
import androidx.media3.common.q_2
import androidx.media3.common.s
import androidx.media3.common.v_2
import captions.Caption
import com.google.android.gms.internal.measurement.O1_2
import com.google.common.collect.ImmutableList
import components.ComponentContainer
import components.ComponentFactory
import components.ComponentKeys
import diagnostics.LogTags
import java.util.Collections
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger
import mediautil.BundleListUtil
import mediautil.ListenerRegistry
import playback.Session
import tasks.FailureListener

/**
 * Multi-purpose callback whose behaviour is selected by [kind].
 */
class Dispatcher(@JvmField val kind: Int) : ComponentFactory, FailureListener,
    androidx.media3.common.d_2.a_2<androidx.media3.common.d_2>, VersionComponents.VersionExtractor,
    Session.Handler, ListenerRegistry.Invocation {

    /**
     * Each secondary constructor keeps none of its arguments and only fixes kind. Here it is 23,
     * which no branch matches, so every when below takes its else arm.
     */
    constructor(value: Int, eventTime: PlaybackAnalytics.EventStamp, flag: Boolean) : this(23)

    constructor(eventTime: PlaybackAnalytics.EventStamp) : this(29)

    constructor(eventTime: PlaybackAnalytics.EventStamp, value: Int, time: Long) : this(22)

    constructor(eventTime: PlaybackAnalytics.EventStamp, time: Long) : this(20)

    constructor(eventTime: PlaybackAnalytics.EventStamp, time: Long, value: Int) : this(24)

    constructor(
        eventTime: PlaybackAnalytics.EventStamp,
        format: androidx.media3.common.h_2,
        counters: androidx.media3.exoplayer.f_2,
    ) : this(26)

    constructor(eventTime: PlaybackAnalytics.EventStamp, item: androidx.media3.common.j_2, reason: Int) : this(19)

    /**
     * Apart from the primary constructor, this is the only constructor whose kind comes from the
     * caller: the third argument decides every later branch.
     */
    constructor(eventTime: PlaybackAnalytics.EventStamp, payload: Any?, kind: Int) : this(kind)

    /**
     * Only kind 15 reports the session as ready, and every other kind reports it unavailable; flag
     * is never read.
     */
    override fun handle(callback: Session.Callback, session: Session, flag: Boolean) {
        when (kind) {
            15 -> callback.onSessionReady(session)
            else -> callback.onSessionUnavailable()
        }
    }

    /**
     * Gives the app's minSdkVersion as decimal text, so 21 becomes "21", or an empty string when
     * the context has no application info.
     */
    override fun extract(context: Context): String {
        val applicationInfo: ApplicationInfo? = context.applicationInfo
        return if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
    }

    /**
     * The cast fails for any listener that is not a PlaybackAnalytics, null included, because the
     * target type is non-null.
     */
    override fun invoke(listener: Any?) {
        // Every event kind only needs a non-null listener; no callback does further work.
        listener as PlaybackAnalytics
    }

    /**
     * Kinds 5 to 12 each decode one media3 type, and any other kind falls through to the Caption
     * builder. Absent keys take the defaults passed to the getters, so an empty Bundle still
     * yields an object for kinds 5, 6 and 8 and for the Caption path.
     */
    override fun j(bundle: Bundle): androidx.media3.common.d_2 {
        when (kind) {
            5 -> {
                val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(androidx.media3.common.a_2.h)
                // A missing list gives zero groups rather than null. Otherwise each nested Bundle
                // is decoded in list order through a_3.q, and the cast to a_3 fails for any other
                // result.
                val groups = if (parcelableArrayList == null) {
                    emptyArray<androidx.media3.common.a_2.a_3>()
                } else {
                    Array(parcelableArrayList.size) { i ->
                        androidx.media3.common.a_2.a_3.q.j(parcelableArrayList[i]) as androidx.media3.common.a_2.a_3
                    }
                }
                val resumePosition = bundle.getLong(androidx.media3.common.a_2.i, 0L)
                val duration = bundle.getLong(androidx.media3.common.a_2.j, -9223372036854775807L)
                val removedCount = bundle.getInt(androidx.media3.common.a_2.k, 0)
                return androidx.media3.common.a_2(groups, resumePosition, duration, removedCount)
            }
            6 -> {
                val first = bundle.getInt(androidx.media3.common.e_2.f, -1)
                val second = bundle.getInt(androidx.media3.common.e_2.g, -1)
                val third = bundle.getInt(androidx.media3.common.e_2.h, -1)
                val byteArray = bundle.getByteArray(androidx.media3.common.e_2.i)
                // The byte array is null when its key is absent. The constructor takes third last,
                // after the array, which is not the order the values are read in.
                return androidx.media3.common.e_2(first, second, byteArray, third)
            }
            7 -> {
                // The int stored under o.a is compared with 0 and the result is handed to O1_2.b
                // before decoding. Kinds 9 and 10 do the same with 1 and 3.
                O1_2.b(bundle.getInt(o.a, -1) == 0)
                val value: androidx.media3.common.i_2
                // The second boolean is read only when the first is true. When the first is
                // missing or false, the no-argument constructor is used and the second key is
                // ignored.
                if (bundle.getBoolean(androidx.media3.common.i_2.e, false)) {
                    val flag = bundle.getBoolean(androidx.media3.common.i_2.f, false)
                    value = androidx.media3.common.i_2(flag)
                } else {
                    value = androidx.media3.common.i_2()
                }
                return value
            }
            8 -> {
                val first = bundle.getLong(androidx.media3.common.j_2.d_2.g, -9223372036854775807L)
                val second = bundle.getLong(androidx.media3.common.j_2.d_2.h, -9223372036854775807L)
                val third = bundle.getLong(androidx.media3.common.j_2.d_2.i, -9223372036854775807L)
                val minValue = bundle.getFloat(androidx.media3.common.j_2.d_2.j, -3.4028235E38f)
                val maxValue = bundle.getFloat(androidx.media3.common.j_2.d_2.k, -3.4028235E38f)
                return androidx.media3.common.j_2.d_2(first, second, third, minValue, maxValue)
            }
            9 -> {
                O1_2.b(bundle.getInt(o.a, -1) == 1)
                val value = bundle.getFloat(l_2.d, -1.0f)
                // A stored -1.0 is treated like an absent key and picks the no-argument
                // constructor, while 1.5 yields l_2(1.5).
                return if (value == -1.0f) l_2() else l_2(value)
            }
            10 -> {
                O1_2.b(bundle.getInt(o.a, -1) == 3)
                val value: q_2
                if (bundle.getBoolean(q_2.e, false)) {
                    val flag = bundle.getBoolean(q_2.f, false)
                    value = q_2(flag)
                } else {
                    value = q_2()
                }
                return value
            }
            11 -> {
                // An absent list falls back to ImmutableList.u(). Otherwise BundleListUtil decodes
                // each entry through h_2.L0, and the formats are spread as varargs in list order.
                val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(s.f)
                val list: List<androidx.media3.common.h_2> = if (parcelableArrayList == null) ImmutableList.u()
                else BundleListUtil.fromBundleList(androidx.media3.common.h_2.L0, parcelableArrayList)
                val string = bundle.getString(s.g, "")
                val formats = list.toTypedArray()
                return s(string, *formats)
            }
            12 -> {
                // The nested group is decoded by the Dispatcher held in s.h, whose j must return
                // an s. The nested Bundle must be present because of the !! assertion.
                val creator: Dispatcher = s.h
                val groupBundle = bundle.getBundle(v_2.a_2.f)
                val group = creator.j(groupBundle!!) as s
                val intArray = bundle.getIntArray(v_2.a_2.g)
                val length = group.a
                // Each stored array goes to e_2.a along with a fresh array of length group.a,
                // zero-filled for support and all false for selection.
                val support = com.google.common.base.e_2.a(intArray, IntArray(length))
                val selected = com.google.common.base.e_2.a(bundle.getBooleanArray(v_2.a_2.h), BooleanArray(length))
                val adaptive = bundle.getBoolean(v_2.a_2.i, false)
                return v_2.a_2(group, adaptive, support, selected)
            }
            else -> {
                // Every Caption field is set only when its key is present, so absent keys leave
                // the builder's own values in place.
                val builder = Caption.Builder()
                val charSequence = bundle.getCharSequence(Caption.KEY_TEXT)
                if (charSequence != null) {
                    builder.text = charSequence
                }
                val textAlignment = bundle.getSerializable(Caption.KEY_TEXT_ALIGNMENT) as Layout.Alignment?
                if (textAlignment != null) {
                    builder.textAlignment = textAlignment
                }
                val multiRowAlignment = bundle.getSerializable(Caption.KEY_MULTI_ROW_ALIGNMENT) as Layout.Alignment?
                if (multiRowAlignment != null) {
                    builder.multiRowAlignment = multiRowAlignment
                }
                val bitmap = bundle.getParcelable<Bitmap>(Caption.KEY_BITMAP)
                if (bitmap != null) {
                    builder.bitmap = bitmap
                }
                val lineKey = Caption.KEY_LINE
                // Line and line type are applied only as a pair, so a Bundle holding KEY_LINE
                // without KEY_LINE_TYPE changes neither. Text size and its type below follow the
                // same rule.
                if (bundle.containsKey(lineKey)) {
                    val lineTypeKey = Caption.KEY_LINE_TYPE
                    if (bundle.containsKey(lineTypeKey)) {
                        val line = bundle.getFloat(lineKey)
                        val lineType = bundle.getInt(lineTypeKey)
                        builder.line = line
                        builder.lineType = lineType
                    }
                }
                val lineAnchorKey = Caption.KEY_LINE_ANCHOR
                if (bundle.containsKey(lineAnchorKey)) {
                    builder.lineAnchor = bundle.getInt(lineAnchorKey)
                }
                val positionKey = Caption.KEY_POSITION
                if (bundle.containsKey(positionKey)) {
                    builder.position = bundle.getFloat(positionKey)
                }
                val positionAnchorKey = Caption.KEY_POSITION_ANCHOR
                if (bundle.containsKey(positionAnchorKey)) {
                    builder.positionAnchor = bundle.getInt(positionAnchorKey)
                }
                val textSizeKey = Caption.KEY_TEXT_SIZE
                if (bundle.containsKey(textSizeKey)) {
                    val textSizeTypeKey = Caption.KEY_TEXT_SIZE_TYPE
                    if (bundle.containsKey(textSizeTypeKey)) {
                        val textSize = bundle.getFloat(textSizeKey)
                        val textSizeType = bundle.getInt(textSizeTypeKey)
                        builder.textSize = textSize
                        builder.textSizeType = textSizeType
                    }
                }
                val sizeKey = Caption.KEY_SIZE
                if (bundle.containsKey(sizeKey)) {
                    builder.size = bundle.getFloat(sizeKey)
                }
                val bitmapHeightKey = Caption.KEY_BITMAP_HEIGHT
                if (bundle.containsKey(bitmapHeightKey)) {
                    builder.bitmapHeight = bundle.getFloat(bitmapHeightKey)
                }
                val windowColorKey = Caption.KEY_WINDOW_COLOR
                if (bundle.containsKey(windowColorKey)) {
                    builder.windowColor = bundle.getInt(windowColorKey)
                    builder.windowColorSet = true
                }
                // windowColorSet is cleared unless KEY_WINDOW_COLOR_SET is true. A Bundle with a
                // color but no set flag therefore keeps the color and still ends with
                // windowColorSet false.
                if (!bundle.getBoolean(Caption.KEY_WINDOW_COLOR_SET, false)) {
                    builder.windowColorSet = false
                }
                val verticalTypeKey = Caption.KEY_VERTICAL_TYPE
                if (bundle.containsKey(verticalTypeKey)) {
                    builder.verticalType = bundle.getInt(verticalTypeKey)
                }
                val shearDegreesKey = Caption.KEY_SHEAR_DEGREES
                if (bundle.containsKey(shearDegreesKey)) {
                    builder.shearDegrees = bundle.getFloat(shearDegreesKey)
                }
                return builder.build()
            }
        }
    }

    /**
     * Kind 2 logs the transition-updates message and every other kind the activity-updates
     * message. Both pass the exception with the same tag and name.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            2 -> AppLogger.Companion.d(
                LogTags.ACTIVITY, "GoogleActivityWrapper",
                "Removing activity transition updates failed", null, e, 4
            )
            else -> AppLogger.Companion.d(
                LogTags.ACTIVITY, "GoogleActivityWrapper",
                "Removing activity updates failed", null, e, 4
            )
        }
    }

    /**
     * Gathers every registered VersionEntry and pairs the set with the shared VersionRegistry. The
     * registry is created at most once, even when create runs on several threads.
     */
    override fun create(container: ComponentContainer): Any {
        val entries = container.setOf(ComponentKeys.of(VersionEntry::class.java))
        // Lazily created shared registry, guarded by double-checked locking.
        var registry = VersionRegistry.instance
        if (registry == null) {
            synchronized(VersionRegistry::class.java) {
                // Re-reading inside the lock stops a thread that waited for it from replacing a
                // registry that another thread just stored.
                registry = VersionRegistry.instance
                if (registry == null) {
                    registry = VersionRegistry()
                    VersionRegistry.instance = registry
                }
            }
        }
        return VersionPublisher(entries, registry)
    }

    companion object {
        @JvmStatic
        fun appendSimpleName(type: Class<*>, builder: StringBuilder, suffix: String): String {
            builder.append(type.simpleName)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun concat(first: String, second: String, third: String, fourth: String): String =
            first + second + third + fourth

        @JvmStatic
        fun simpleNameOf(value: CoroutineScope, message: String): String {
            val simpleName = value.javaClass.simpleName
            Intrinsics.checkNotNullExpressionValue(simpleName, message)
            return simpleName
        }

        @JvmStatic
        fun <K, V> immutableCopy(map: Map<K, V>): Map<K, V> =
            Collections.unmodifiableMap(HashMap(map))
    }
}
