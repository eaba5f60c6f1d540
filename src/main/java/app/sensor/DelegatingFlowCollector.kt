/*
 * Adapts one of four targets into a FlowCollector chosen by kind. Kind 0 appends each value to a
 * mutable list, 1 saves each value as a chunk through a DataStoreWriter, 2 applies each value as a
 * foreground service action, and any other kind inserts it as configured state data. The same kind
 * also picks the function reference returned by getFunctionDelegate, and equals and hashCode are
 * computed from that reference, so two collectors compare by the delegate they expose rather than
 * by their own fields. The target must match the kind, or the casts throw ClassCastException when
 * a value is emitted or the delegate is requested.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ForegroundServiceAction
import com.dratetec.mobilesdk.drareria.internal.collectors.model.Persisted
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind is fixed for the instance; any value other than 0, 1 or 2 falls through to the state-data
 * branch in every method.
 */
internal class DelegatingFlowCollector(
    private val kind: Int,
    private val target: Any
) : FlowCollector<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> AdaptedFunctionReference(2, target as MutableList<*>, MutableList::class.java, "add", "add(Ljava/lang/Object;)Z", 12)
            1 -> AdaptedFunctionReference(2, target as DataStoreWriter, DataStoreWriter::class.java, "saveChunkWithErrorHandling", "saveChunkWithErrorHandling(Ljava/util/List;)V", 4)
            2 -> AdaptedFunctionReference(2, target as ForegroundServiceUpdater, ForegroundServiceUpdater::class.java, "updateForegroundService", "updateForegroundService(Lcom/dratetec/mobilesdk/drareria/internal/service/ForegroundServiceControllerImpl\$Action;)V", 4)
            else -> FunctionReferenceImpl(2, target as StateDataInserter, StateDataInserter::class.java, "insertStateDataPoint", "insertStateDataPoint(Lcom/dratetec/mobilesdk/drareria/internal/coordinator/ConfiguredState;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)
        }
    }

    /**
     * Each call forwards exactly one value, and its type must suit the kind: for example, kind 1
     * needs a List (its elements are cast to Persisted without a check) and kind 2 needs a
     * ForegroundServiceAction.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> (target as MutableList<Any?>).add(value)
            1 -> {
                val chunk = value as List<*>
                val writer = target as DataStoreWriter
                // Cancellation is logged and rethrown; every other failure is logged and swallowed
                // here, so one failed save does not end the upstream collection.
                try {
                    writer.saveChunk(chunk as List<Persisted>)
                } catch (e: CancellationException) {
                    logWithSimpleName(DataStoreWriter::class.java, CompositeLogger, "DataStore.saveChunk cancelled", emptyMap())
                    throw e
                } catch (e: Throwable) {
                    logClassError(DataStoreWriter::class.java, CompositeLogger, "DataStore.saveChunk failed", emptyMap(), e)
                }
            }
            2 -> (target as ForegroundServiceUpdater).applyServiceState(value as ForegroundServiceAction)
            else -> (target as StateDataInserter).insertStateData(value as ConfiguredState)
        }
    }

    /**
     * Accepts any FlowCollector that is also a FunctionAdapter, so a collector of another class
     * still equals this one when both return equal delegates; kind matters only through the
     * delegate it selects.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
            1 -> other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
            2 -> other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
            else -> other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
        }
    }

    /**
     * Derived from the same delegate as equals, which keeps equal instances on equal hash codes.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> getFunctionDelegate().hashCode()
            1 -> getFunctionDelegate().hashCode()
            2 -> getFunctionDelegate().hashCode()
            else -> getFunctionDelegate().hashCode()
        }
    }
}
