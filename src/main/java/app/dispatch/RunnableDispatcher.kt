/*
 * Packs a target object, an integer kind and an argument into one Runnable, so many unrelated
 * small tasks can share one class. run() casts target and argument to the types that the chosen
 * kind expects, then performs that task. Nothing is checked at construction. A kind paired with
 * the wrong target or argument types fails only when run() executes, with a ClassCastException.
 * Instances hold no other state, so calling run again repeats the same work.
 */
package app.dispatch

import app.sensor.DataStoreWriter
import app.sensor.IntCallback

import background.tasks.SessionTracker

import app.observer.StateObserver

import app.firebase.CrashlyticsSettings

import app.tracing.TracingHelper

import app.playback.PendingTask

import app.execution.ExecutionState

import androidx.media3.exoplayer.v_2
import androidx.media3.common.w_2
import androidx.work.impl.c_2
import androidx.work.impl.i_2
import androidx.work.impl.n_2

import com.google.firebase.crashlytics.internal.settings.a_2

import android.bluetooth.BluetoothGattCharacteristic
import android.util.LongSparseArray
import android.view.View
import android.widget.ImageButton

import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation

import com.appsflyer.internal.AFi1kSDK
import com.talvario.sdk.bluetooth.CmtBluetoothGattMock
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.EventData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.SignificantMotionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase

import zendesk.ui.android.conversation.composer.MessageComposerView

class RunnableDispatcher(
    val target: Any,
    val kind: Int,
    val argument: Any,
) : Runnable {
    // 按 kind 分派到对应的任务
    override fun run() {
        // Kinds 0 through 10 have their own branches. Any other value, including a negative one,
        // falls into the else branch, which assumes an ImageButton target and a
        // MessageComposerView argument.
        when (kind) {
            0 -> FragmentStrictMode.b(target as FragmentStrictMode.Policy, argument as Violation)
            1 -> {
                // Kind 1 expects a map from a model Class to a list of records of that class.
                // LinkedHashMap iterates in insertion order, so the groups are written in the
                // order they were put into the map.
                val data = target as LinkedHashMap<*, *>
                val writer = argument as DataStoreWriter
                // 按数据类型把每组记录写入对应的 DAO
                data.forEach { (kClass, list) ->
                    kClass as Class<*>
                    // The cast to List<*> checks only that the value is a List, not its element
                    // type.
                    list as List<*>
                    // The database is read from writer again for every map entry, not once before
                    // the loop.
                    val database = writer.database.value as DrareRiaDatabase
                    // Matching is on exact Class identity. A subclass of a listed model reaches
                    // the else branch, where error throws IllegalStateException, and the entries
                    // after it are not reached.
                    when (kClass) {
                        // Each branch spreads the list into a vararg array, so an empty list
                        // results in a call with no records.
                        AccelerometerData::class.java -> database.v()
                            .insert(*(list as List<AccelerometerData>).toTypedArray())
                        ActivityRecognitionData::class.java -> database.w()
                            .insert(*(list as List<ActivityRecognitionData>).toTypedArray())
                        EventData::class.java -> database.y()
                            .insert(*(list as List<EventData>).toTypedArray())
                        GeofenceData::class.java -> database.z()
                            .insert(*(list as List<GeofenceData>).toTypedArray())
                        GravityData::class.java -> database.A()
                            .insert(*(list as List<GravityData>).toTypedArray())
                        GyroscopeData::class.java -> database.B()
                            .insert(*(list as List<GyroscopeData>).toTypedArray())
                        InfractionData::class.java -> database.D()
                            .insert(*(list as List<InfractionData>).toTypedArray())
                        LocationData::class.java -> database.E()
                            .insert(*(list as List<LocationData>).toTypedArray())
                        MagnetometerData::class.java -> database.F()
                            .insert(*(list as List<MagnetometerData>).toTypedArray())
                        PressureData::class.java -> database.G()
                            .insertAll(*(list as List<PressureData>).toTypedArray())
                        QuaternionData::class.java -> database.H()
                            .insert(*(list as List<QuaternionData>).toTypedArray())
                        SignificantMotionData::class.java -> database.I()
                            .insert(*(list as List<SignificantMotionData>).toTypedArray())
                        StateData::class.java -> database.J()
                            .saveStates(*(list as List<StateData>).toTypedArray())
                        UserAccelerationData::class.java -> database.K()
                            .insert(*(list as List<UserAccelerationData>).toTypedArray())
                        else -> error("Unhandled data class ${kClass.simpleName}")
                    }

                }
            }
            // Kind 2 forwards the argument string through the tracker's listener chain to
            // eventSink.onEvent.
            2 -> (target as SessionTracker).listener.outer.eventSink.onEvent(argument as String)
            3 -> (target as StateObserver).launcher.stop(argument as n_2, 3)
            4 -> AndroidContentCaptureManager.a_2.a(target as AndroidContentCaptureManager, argument as LongSparseArray<*>)
            5 -> {
                val processor = target as i_2
                val stopReason = argument as ExecutionState
                // The forEach over processor.j runs while holding the monitor of processor.k.
                // Other code that synchronizes on the same object waits until every element has
                // had d called with stopReason and false.
                synchronized(processor.k) {
                    (processor.j as ArrayList<c_2>).forEach {
                        it.d(stopReason, false)
                    }
                }
            }
            6 -> AFi1kSDK.a(target as AFi1kSDK, argument as Runnable)
            7 -> CmtBluetoothGattMock.i(target as CmtBluetoothGattMock, argument as BluetoothGattCharacteristic)
            8 -> {
                // Kind 8 runs the task inside try/finally, so section.end() runs even when the
                // task throws. The exception still propagates to the caller after the section is
                // ended.
                val task = argument as Runnable
                val section = target as TracingHelper.Section
                try {
                    task.run()
                } finally {
                    section.end()
                }
            }
            9 -> (target as CrashlyticsSettings).update(argument as a_2)
            10 -> {
                val pendingTask = target as PendingTask
                // Kind 10 reaches the object through pendingTask.listener.outer, then wraps the
                // callback in an IntCallback built with 14 and passes it to l.e together with 25.
                val videoService: v_2 = pendingTask.listener.outer
                val callback = argument as w_2
                videoService.l.e(25, IntCallback(14, callback))
            }
            else -> {
                val button = target as ImageButton
                val composer = argument as MessageComposerView
                // GONE hides the button and also removes the space it took in the layout.
                // INVISIBLE would keep that space.
                button.visibility = View.GONE
                composer.g = null
            }
        }
    }
}
