package com.talvario.mobilesdk.core.internal

import org.junit.Assert.assertEquals
import org.junit.Test

class LogFacadeTest {
    @Test
    fun eachLevelKeepsItsPriorityAndDebugWaitsForLogging() {
        val seen = mutableListOf<String>()
        CoreLogger.setListener { data -> seen += "${data.message}:${data.priority}" }
        CoreLogger.isLoggingEnabled = false
        LogFacade.debug("t", "debug")
        LogFacade.info("t", "info")
        LogFacade.warn("t", "warn", emptyMap())
        LogFacade.error("t", "error")
        assertEquals(listOf("info:4", "warn:5", "error:6"), seen)
    }
}
