/*
 * Each recorded event goes two ways: first straight to the TupleWriter, then into a JSON list kept
 * under one preferences key and trimmed to the newest entries. getRecent, onMessageSent and clear
 * read or rewrite that same list, and each read-modify-write holds one lock so concurrent calls
 * cannot drop each other's changes.
 */
package com.talvario.sdk.internal.deviceevents

import android.content.Context
import com.talvario.sdk.CLog
import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.tuple.DeviceEvent
import com.talvario.sdk.tuple.DeviceEventTuple
import com.talvario.sdk.util.GsonHelper
import com.google.gson.reflect.TypeToken

/**
 * Writes each device event to the trip log and keeps the most recent ones (as many as the
 * configuration's max_retained_device_events) in private preferences until they have been sent
 * with the device settings.
 */
internal class DeviceEventsManagerImpl(
    private val context: Context,
    private val configuration: InternalConfiguration,
    private val writer: TupleWriter,
) : DeviceEventsManagerInterface {
    /**
     * Opened on first use, so constructing the manager touches no file.
     */
    private val prefs by lazy { context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }
    private val lock = Any()

    override fun record(event: DeviceEvent) {
        record(DeviceEventTuple(event))
    }

    override fun record(event: DeviceEventTuple) {
        CLog.v(TAG, "record $event")
        writer.record(event)
        synchronized(lock) {
            val max = configuration.getMaxRetainedDeviceEvents()
            // Appends, then keeps the tail: with max 3 and [a, b, c] stored, recording d saves [b,
            // c, d]; a max of 0 or below saves an empty list.
            save((load() + event).takeLast(max.coerceAtLeast(0)))
        }
    }

    override fun getRecent(): List<DeviceEventTuple>? = synchronized(lock) { load() }

    override fun onMessageSent(events: List<DeviceEventTuple>?) {
        if (events == null) return
        // Set difference: every stored entry equal to any sent event is removed, repeats included.
        synchronized(lock) { save(load() - events.toSet()) }
    }

    override fun clear() {
        synchronized(lock) { prefs.edit().remove(KEY_EVENTS).apply() }
    }

    override fun dump() {
        getRecent()?.forEach { CLog.i(TAG, "retained $it") }
    }

    private fun load(): List<DeviceEventTuple> {
        val json = prefs.getString(KEY_EVENTS, null) ?: return emptyList()
        // A missing key and a stored JSON null both read as an empty list.
        return GsonHelper.gson.fromJson(json, listType) ?: emptyList()
    }

    private fun save(events: List<DeviceEventTuple>) {
        prefs.edit().putString(KEY_EVENTS, GsonHelper.gson.toJson(events, listType)).apply()
    }

    companion object {
        private const val TAG = "DeviceEventsManager"
        private const val PREFS_NAME = "device_events"
        private const val KEY_EVENTS = "recent_events"
        /**
         * The TypeToken keeps the element type, so Gson rebuilds DeviceEventTuple objects.
         */
        private val listType = object : TypeToken<List<DeviceEventTuple>>() {}.type
    }
}
