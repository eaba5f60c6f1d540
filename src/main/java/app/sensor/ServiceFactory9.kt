/*
 * Acts as a Dagger provider that produces one kind of dependency, chosen by index, from a single
 * wrapped provider. get switches on index. Some branches cast the provided value and pass it
 * through ProvisionChecks.checkNotNullReturn. Others wrap it in a new object, create a Retrofit
 * API, assemble an array of record stores, or build a coroutine scope through
 * addSDKErrorEventDispatcher. The index and the wrapped provider must agree, since each branch
 * casts the provided value to its own type and a mismatch throws ClassCastException. Nothing is
 * cached, so a branch that constructs an object returns a fresh instance on each call.
 */
package app.sensor

import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.os.PowerManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.work.WorkManager
import timeprovider.TimeProviderImpl
import app.di2.ProvisionChecks
import dagger.internal.Provider
import app.support.ZendeskComponentConfig
import com.talvario.mobilesdk.core.internal.DeviceIdDataStoreImpl
import com.talvario.mobilesdk.crash.internal.CrashAssistAccidentsApi
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.repository.DirtyGeofenceTrackerRepositoryImpl
import com.talvario.mobilesdk.zentetra.internal.wakelock.TimedWakelockAcquirerImpl
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence.InstantGeofenceImpl
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence.InstantGeofencePlanter
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import retrofit2.Retrofit

class ServiceFactory9(
    private val provider: Provider<*>,
    private val index: Int
) : dagger.internal.Provider<Any> {

    /**
     * Indices 0 to 24 have their own branches; every other value, negative ones included, takes
     * the last branch.
     */
    override fun get(): Any = when (index) {
        // Branches of this form return the provided object itself after the ProvisionChecks call,
        // rather than building a new one.
        0 -> (provider.get() as ConfigTupleProviderImpl).also {
            ProvisionChecks.checkNotNullReturn(
                it
            )
        }
        1 -> HeartbeatUploadScheduler(provider.get() as WorkManager)
        2 ->
            addSDKErrorEventDispatcher(
                provider.get() as FlowSource
            )
        3 -> (provider.get() as StateDataInserter).also {
            ProvisionChecks.checkNotNullReturn(
                it
            )
        }
        // Retrofit builds an implementation of the ModelApi interface from its own configuration
        // each time this branch runs.
        4 -> (provider.get() as Retrofit).create(ModelApi::class.java).also {
            ProvisionChecks.checkNotNullReturn(
                it
            )
        }
        5 -> ActivityManagerWrapper(provider.get() as ActivityManager)
        6 -> FileUploader2(provider.get() as UploadApi2)
        7 -> {
            val initialAttempt = TimeoutConstants.INITIAL_ATTEMPT
            PermissionChecker(provider.get() as Context)
        }
        8 -> EventDataMapper(provider.get() as TimestampedState)
        9 -> (provider.get() as SystemTimeSource).also {
            ProvisionChecks.checkNotNullReturn(
                it
            )
        }
        10 -> BatchArchiver(provider.get() as ReportQueue)
        // The three record stores come from the same database in a fixed order: primary,
        // secondary, auxiliary.
        11 -> (provider.get() as DrareRiaDatabase).let {
            arrayOf<RecordStore<*>>(it.primaryRecordStore(), it.secondaryRecordStore(), it.auxiliaryRecordStore())
        }
        // Receives the Provider<*> itself rather than a value taken from it.
        12 -> HeartbeatDataStore(provider)
        13 -> (provider.get() as DispatcherProvider).also {
            ProvisionChecks.checkNotNullReturn(
                it
            )
        }
        14 -> WakeupManager(provider.get() as CoroutineScope)
        // This returns the deviceInfo property of the ComponentProvider, not the ComponentProvider
        // itself.
        15 -> (provider.get() as ComponentProvider).deviceInfo.also {
            ProvisionChecks.checkNotNullReturn(
                it
            )
        }
        16 -> (provider.get() as SdkInfoProvider).also {
            ProvisionChecks.checkNotNullReturn(
                it
            )
        }
        17 -> (provider.get() as DrivingStateController).also {
            ProvisionChecks.checkNotNullReturn(
                it
            )
        }
        18 -> TimeProviderImpl(provider.get() as ContentResolver)
        19 -> DeviceIdDataStoreImpl(provider.get() as DataStore<Preferences>)
        20 -> (provider.get() as Retrofit).create(CrashAssistAccidentsApi::class.java).also {
            ProvisionChecks.checkNotNullReturn(
                it
            )
        }
        21 -> DirtyGeofenceTrackerRepositoryImpl(provider.get() as DataStore<Preferences>)
        22 -> TimedWakelockAcquirerImpl(provider.get() as PowerManager)
        23 -> InstantGeofenceImpl(provider.get() as InstantGeofencePlanter)
        24 -> zendesk.android.internal.network.b(provider.get() as ZendeskComponentConfig)
        else -> zendesk.android.settings.internal.b(provider.get() as zendesk.android.settings.internal.c_2)
    }

    /**
     * Builds a scope whose context is primaryFlow plus a new SupervisorJob and a
     * PipelineExceptionHandler, so each call yields a scope with its own job. Under a
     * SupervisorJob, a failing child does not cancel its siblings or the scope.
     */
    private fun addSDKErrorEventDispatcher(it: FlowSource): CoroutineScope {
        val newContext: CoroutineContext = it.primaryFlow.plus(SupervisorJob())
        // PipelineExceptionHandler receives the Key of CoroutineExceptionHandler, not a handler
        // instance.
        val handler = CoroutineExceptionHandler.Key
        val coroutineContext = newContext.plus(PipelineExceptionHandler(handler))
        return CoroutineScope(coroutineContext)
    }
}
