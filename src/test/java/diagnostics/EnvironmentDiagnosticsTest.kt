/*
 * Runs two diagnostics reporters against an in-memory sink that appends each emitted event to
 * events, and a clock whose millis is always 5000. The first test records an ANR exit through
 * Robolectric's ActivityManager shadow and builds the exit source and package info through
 * SystemServiceFactory. It then checks that AppInfoReporter emits one event with the clock time,
 * package and exit reason. The second drives ConfigDiagnosticsReporter from a MutableStateFlow and
 * expects one event per configuration, with the values turned to text.
 */
package diagnostics

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import app.device.SystemServiceFactory
import app.diagnostics.ConfigDiagnosticsReporter
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import config2.EffectiveConfigSource
import dagger.internal.InstanceFactory
import diagnostics.events.ConfigUpdatedEvent
import diagnostics.events.EnvironmentDiagnosticEvent
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import lastprocessexit.ExitDetailSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import time.TimeProvider

/** The detector's environment and configuration diagnostics, built as its graph builds them. */
@RunWith(RobolectricTestRunner::class)
class EnvironmentDiagnosticsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private val events = mutableListOf<KeyedDiagnosticEvent>()
    private val sink = object : DiagnosticEventSink {
        override suspend fun emit(diagnosticEvent: KeyedDiagnosticEvent) { events += diagnosticEvent }
    }
    private val clock = object : TimeProvider {
        override fun days() = 1
        override fun nanos() = 0L
        override fun millis() = 5_000L
    }

    @Test
    fun `the environment event carries the process's last recorded exit`() = runBlocking {
        val activityManager = context.getSystemService(ActivityManager::class.java)
        // Seeds one recorded exit for this package with reason REASON_ANR; the test later expects
        // that reason as the text ANR.
        shadowOf(activityManager).addApplicationExitInfo(context.packageName, 42, ApplicationExitInfo.REASON_ANR, 0)
        val contextFactory = InstanceFactory.create(context) as InstanceFactory<Context>
        // The last argument selects what the factory yields: the casts require 1 to give the exit
        // source and 0 the package info.
        val exits = SystemServiceFactory(contextFactory, Provider { activityManager }, 1).get() as ExitDetailSource
        val packageInfo = SystemServiceFactory(contextFactory, Provider<PackageManager> { context.packageManager }, 0).get() as PackageInfo

        AppInfoReporter(sink, clock, exits, packageInfo).run()

        // single() fails if the reporter emitted no event or more than one.
        val event = events.single() as EnvironmentDiagnosticEvent
        assertEquals(5_000L, event.eventMillis)
        assertEquals(context.packageName, event.appPackage)
        assertEquals("ANR", event.processExitDetail?.reason)
    }

    @Test
    fun `each configuration is reported with its values as text`() = runBlocking {
        val config = MutableStateFlow<Map<String, Any>>(mapOf("udd.restartDelay" to 30))
        val source = object : EffectiveConfigSource { override val effectiveConfig = config }
        val job = launch { ConfigDiagnosticsReporter(source, sink, clock).run() }
        // yield lets the launched reporter start collecting and handle the first map before the
        // value changes; a StateFlow conflates, so without it the first map could be skipped.
        yield()
        config.value = mapOf("udd.enabled" to true)
        yield()
        // The reporter keeps collecting the flow, so it is cancelled here; otherwise runBlocking
        // would wait on the child job forever.
        job.cancel()

        // The Int 30 and the Boolean true are expected as the strings "30" and "true".
        assertEquals(
            listOf(mapOf("udd.restartDelay" to "30"), mapOf("udd.enabled" to "true")),
            events.map { (it as ConfigUpdatedEvent).configuration },
        )
    }
}
