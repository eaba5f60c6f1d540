package com.dratetec.mobilesdk.drareria.internal

import app.sensor.AwaitableSignal
import app.sensor.SdkComponents
import app.sensor.SuspendAction
import app.sensor.WakeupAwaiter

/*
 * The outer component's startup tasks, which DrareRiaImpl launches beside AwaitSettingsLambda (the
 * playback facade's queue): each runs the queue of one facade that waits for the initializer, so
 * the calls made before the engine is up run, in order, once it is. None of them returns while its
 * queue stays open. Written from DrareRiaImpl's launches and the queues the outer component holds.
 */

/** Runs the recorder facade's start and stop commands. */
internal class StartupTaskOne(private val owner: SdkComponents) {
    suspend fun invoke() {
        (owner.dispatcher.playbackController() as AwaitableSignal).awaitSignal()
    }
}

/** Runs the hard-brake status facade's queued settings. */
internal class StartupTaskTwo(private val owner: SdkComponents) {
    suspend fun invoke() {
        (owner.dispatcher.drareRiaStatus() as SuspendAction).run()
    }
}

/** Runs the wakeups the receivers reported. */
internal class StartupTaskThree(private val owner: SdkComponents) {
    suspend fun invoke() {
        (owner.timeProvider as WakeupAwaiter).runOnce()
    }
}
