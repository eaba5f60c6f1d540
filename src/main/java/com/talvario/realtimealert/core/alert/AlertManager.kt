package com.talvario.realtimealert.core.alert

/**
 * Alert manager interface.
 */
interface AlertManager : AlertPlayer,
    AlertPlayerLifecycleHandler
