/*
 * Wraps a target object as a FlowCollector whose kind chooses the route: kind 0 passes each value
 * to RecordedDataWriter.write as RecordedData, and any other kind passes it to
 * DrivingStateController.handleStateChange as ConfiguredState. As a FunctionAdapter it also
 * exposes a Kotlin function reference to the target's method. equals and hashCode compare those
 * references, so two adapters over the same target and kind count as equal collectors.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedData
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.FlowCollector

internal class FlowAdapter2(@JvmField val kind: Int, private val target: Any) :
    FlowCollector<Any?>, FunctionAdapter {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // The casts throw ClassCastException when target or value has the wrong type for the
            // kind.
            0 -> (target as RecordedDataWriter).write(value as RecordedData)
            else -> (target as DrivingStateController).handleStateChange(
                value as ConfiguredState
            )
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> AdaptedFunctionReference(
                2,
                target as RecordedDataWriter,
                RecordedDataWriter::class.java,
                "writeData",
                "writeData(Lcom/dratetec/mobilesdk/drareria/internal/playback/model/RecordedData;)V",
                4
            )

            else -> FunctionReferenceImpl(
                2,
                target as DrivingStateController,
                DrivingStateController::class.java,
                "handleStateChange",
                "handleStateChange(Lcom/dratetec/mobilesdk/drareria/internal/coordinator/ConfiguredState;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                0
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other is FlowCollector<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
