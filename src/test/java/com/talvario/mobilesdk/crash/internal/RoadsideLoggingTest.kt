/*
 * Wraps fake EMS and tow services with RoadsideServicesMapper and the two service mappers, which
 * log through loggers built by a recording factory. Each logger writes one line per start, success
 * or error, prefixed with the tag the mapper asked for. The fake EMS service records its arguments
 * and the fake tow service throws. The tests check that the call reaches the inner service, which
 * lines are logged and in what order, and that the tow failure comes out unchanged.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.EmsService
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices
import com.talvario.mobilesdk.crash.api.roadside.TowService
import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.internal.CmtApiLogger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

/**
 * Roadside requests made through the logging wrappers reach the real services and are logged
 * under the service's tag; a failure is logged and handed on.
 */
class RoadsideLoggingTest {

    /**
     * Log lines from all loggers, in the order they were written.
     */
    private val lines = mutableListOf<String>()

    private val loggers = object : ApiLoggerFactory {
        // Each line starts with the tag passed to createLogger, so the expected lines show which
        // tag each mapper requested.
        override fun createLogger(tag: String): CmtApiLogger = object : CmtApiLogger {
            override val tag = tag
            override fun <T> getResultFormatter(): (T) -> String = { it.toString() }
            override fun logStart(name: String, args: Map<String, String>) { lines += "$tag start $name $args" }
            override fun <T> logSuccess(name: String, args: Map<String, String>, value: T, formatter: (T) -> String) { lines += "$tag ok $name" }
            override fun logError(name: String, args: Map<String, String>, throwable: Throwable) { lines += "$tag error $name ${throwable.message}" }
            // logValue writes nothing, so it never adds to lines.
            override fun <T> logValue(name: String, args: Map<String, String>, value: T, formatter: (T) -> String) {}
        }
    }

    private val requests = mutableListOf<String>()
    private val services = object : RoadsideServices {
        override val emsService = object : EmsService {
            override suspend fun requestEms(crashId: String?, extras: Map<String, Any>?) { requests += "ems $crashId $extras" }
        }
        override val towService = object : TowService {
            // Always fails, to check the error path of the tow wrapper.
            override suspend fun requestTow(crashId: String?, extras: Map<String, Any>?) { throw IOException("no tow today") }
        }
    }

    /**
     * The combined mapper is applied to the fake services and returns wrapped services that log
     * each call before passing it on.
     */
    private val logged = RoadsideServicesMapper(EmsServiceMapper(loggers), TowServiceMapper(loggers))(services)

    @Test
    fun emsRequestIsForwardedAndLogged() = runBlocking {
        logged.emsService.requestEms("c1", mapOf("note" to "hurt"))

        assertEquals(listOf("ems c1 {note=hurt}"), requests)
        // The start line lists both arguments by name, including the nested extras map. Then comes
        // the success line.
        assertEquals(listOf("API.EmsService start requestEms {crashId=c1, extras={note=hurt}}", "API.EmsService ok requestEms"), lines)
    }

    @Test
    fun failedTowRequestIsLoggedAndRethrown() = runBlocking {
        val failure = runCatching { logged.towService.requestTow(null, null) }.exceptionOrNull()

        // The wrapper passes on the original IOException instead of wrapping or swallowing it.
        assertTrue(failure is IOException)
        // The error line is the last one written and carries the exception's message.
        assertEquals("API.TowService error requestTow no tow today", lines.last())
    }
}
