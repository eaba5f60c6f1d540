package com.talvario.realtimealert.core.alert

/**
 * Driving the alerts play process.
 *
 * @suppress internal use only
 */
interface JalsaVioAlertDriver {
    /**
     * Launched from AlertPlayerPackage.initialize() within the alert scope.
     */
    suspend fun run()
}
