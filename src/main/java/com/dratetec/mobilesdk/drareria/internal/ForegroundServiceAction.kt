package com.dratetec.mobilesdk.drareria.internal

/**
 * What the foreground-service updater asks of the service manager (written from its callers,
 * `ForegroundServiceUpdater`): start at once while recording, start safely on a wakeup, else stop.
 */
enum class ForegroundServiceAction {
    StartState,
    ExitState,
    StopState,
}
