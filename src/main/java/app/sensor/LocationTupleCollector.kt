/*
 * Turns each sensor sample into one location tuple and emits it downstream. The tuple converter
 * resolves the sample timestamp. Invalid readings are replaced with fixed defaults: 0.0, -1.0f or
 * null, depending on the field. The source label sets both a GPS flag and a source name.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.LocationTuple
import kotlinx.coroutines.flow.FlowCollector

class LocationTupleCollector(private val downstream: FlowCollector<Any?>, private val locationFlowProvider: LocationFlowProvider) :
    FlowCollector<SensorSample> {
    /**
     * The label picks two fields. "gps" gives true and GPSLOC. "fused" gives false and FUSED. Any
     * other label, including null (treated as "UNKNOWN"), gives false and NETLOC.
     */
    override suspend fun emit(value: SensorSample) {
        val converter = locationFlowProvider.tupleConverter

        // resolveTimestamp runs twice on the same timestamp, once for the first field and once for
        // the eighth. A NaN double reading becomes 0.0. A flagged float becomes -1.0f when its
        // flag is false or it is NaN; for example, scale 3.5 with isValid false yields -1.0f. The
        // last three optional readings become null under the same test.
        converter.resolveTimestamp(value.timestamp).also { timestamp ->
            (if (value.secondaryReading.isNaN()) 0.0 else value.secondaryReading).also { internalValue2 ->
                (if (value.tertiaryReading.isNaN()) 0.0 else value.tertiaryReading).also { componentId ->
                    (if (value.doubleReading.isNaN()) 0.0 else value.doubleReading).also { altitudeOrSpeed ->
                        (if (!value.isValid || value.scale.isNaN()) -1.0f else value.scale).also { bearing ->
                            (if (!value.isStale || value.confidence.isNaN()) -1.0f else value.confidence).also { speedAccuracy ->
                                (if (!value.isRecording || value.magnitude.isNaN()) -1.0f else value.magnitude).also { errorMessage ->
                                    converter.resolveTimestamp(value.timestamp).also { nativeTimestamp ->
                                        LocationTuple(
                                            timestamp,
                                            internalValue2,
                                            componentId,
                                            altitudeOrSpeed,
                                            bearing,
                                            speedAccuracy,
                                            errorMessage,
                                            nativeTimestamp,
                                            (value.label ?: "UNKNOWN") == "gps",
                                            when (value.label ?: "UNKNOWN") {
                                                "gps" -> "GPSLOC"
                                                "fused" -> "FUSED"
                                                else -> "NETLOC"
                                            },
                                            if (!value.isSet || value.accuracy.isNaN()) null else value.accuracy,
                                            if (!value.isActive || value.floatReading.isNaN()) null else value.floatReading,
                                            if (!value.hasValue || value.range.isNaN()) null else value.range,
                                            value.elapsedTime
                                        )
                                            .let {
                                                // Suspends until the downstream collector has
                                                // accepted the tuple, so samples are forwarded
                                                // strictly one at a time.
                                                downstream.emit(
                                                    it
                                                )
                                            }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
