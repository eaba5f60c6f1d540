package app.sensor

import android.app.ActivityManager
import android.content.Context
import androidx.work.WorkManager
import app.di2.ProvisionChecks
import dagger.internal.Provider
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import retrofit2.Retrofit

/**
 * Cases 0-13 and 15-17 of `ServiceFactory9`, which the sensor graph uses; its other cases build other graphs' classes.
 */
class ChainedFactory(
    private val provider: Provider<*>,
    private val index: Int
) : dagger.internal.Provider<Any> {

    override fun get(): Any = when (index) {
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
        11 -> (provider.get() as DrareRiaDatabase).let {
            // The three stores always come in this order: primary, secondary, auxiliary. Callers
            // index into the array by position.
            arrayOf<RecordStore<*>>(it.accelerometerDao(), it.linearAccelerationDao(), it.magneticFieldDao())
        }
        // Receives the Provider<*> itself rather than a value taken from it.
        12 -> HeartbeatDataStore(provider)
        13 -> (provider.get() as DispatcherProvider).also {
            ProvisionChecks.checkNotNullReturn(
                it
            )
        }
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
        else -> throw AssertionError(index)
    }

    /**
     * Builds a scope on primaryFlow's context with a new SupervisorJob, so a failing child does
     * not cancel its siblings. Uncaught errors in its coroutines go to PipelineExceptionHandler.
     */
    private fun addSDKErrorEventDispatcher(it: FlowSource): CoroutineScope {
        val newContext: CoroutineContext = it.primaryFlow.plus(SupervisorJob())
        val handler = CoroutineExceptionHandler.Key
        val coroutineContext = newContext.plus(PipelineExceptionHandler(handler))
        return CoroutineScope(coroutineContext)
    }
}
