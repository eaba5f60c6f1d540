package com.talvario.mobilesdk.crash.internal

/**
 * Runs the crash component's start-up steps one after the other.
 */
internal class InitWorker(private val steps: List<Step>) {

    /**
     * One start-up step; it may suspend for as long as its work lasts.
     */
    interface Step {
        suspend fun invoke()
    }

    suspend fun run() {
        steps.forEach { it.invoke() }
    }
}
