package com.talvario.mobilesdk.crash.internal

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The crash component's start-up steps (the eight ...Step classes CrashAsyncInitializerImpl
 * launches). Most of them run for as long as the component lives (polling, location reporting,
 * impact upload), so they run side by side.
 */
internal class InitWorker(private val steps: List<Step>) {

    /**
     * One start-up step; it may suspend for as long as its work lasts.
     */
    interface Step {
        suspend fun invoke()
    }

    suspend fun run() = coroutineScope {
        steps.forEach { step -> launch { step.invoke() } }
    }
}
