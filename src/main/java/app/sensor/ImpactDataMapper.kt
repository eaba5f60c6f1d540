/*
 * Turns each JSON string it receives into an ImpactData through the parser's serializer and
 * forwards it to the downstream collector.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.impact.ImpactData
import kotlinx.coroutines.flow.FlowCollector

internal class ImpactDataMapper(private val downstream: FlowCollector<ImpactData>, private val parser: ImpactManager) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val impact = parser.serializer.fromJson(value, ImpactData::class.java)
        downstream.emit(impact)
    }

}
