/*
 * Supplies three Handlers, each bound to its own HandlerThread that is created and started lazily,
 * only when its handler is first requested. mainHandler uses the sensor thread, backgroundHandler
 * the location thread and timerHandler the activity thread.
 */
package com.talvario.mobilesdk.zentetra.internal.util

import android.os.Handler
import android.os.HandlerThread

internal class ZenteTraHandlerProvider : HandlerProvider {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls start only one thread.
     */
    private val activityLooperThread = lazy {
        HandlerThread("zentetra-activity").apply {
            start()
        }
    }

    private val activityHandler = lazy {
        Handler(activityLooperThread.value.looper)
    }

    private val locationLooperThread = lazy {
        HandlerThread("zentetra-location").apply {
            start()
        }
    }

    private val locationHandler = lazy {
        Handler(locationLooperThread.value.looper)
    }

    private val sensorLooperThread = lazy {
        HandlerThread("zentetra-sensor").apply {
            start()
        }
    }

    private val sensorHandler = lazy {
        Handler(sensorLooperThread.value.looper)
    }

    /**
     * This runs on the "zentetra-sensor" thread, not on the Android main looper.
     */
    override fun mainHandler(): Handler {
        return sensorHandler.value
    }

    override fun backgroundHandler(): Handler {
        return locationHandler.value
    }

    override fun timerHandler(): Handler {
        return activityHandler.value
    }
}
