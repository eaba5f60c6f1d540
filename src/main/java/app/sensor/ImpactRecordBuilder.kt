/*
 * Builds one impact event from an ImpactData by combining the impact's own fields with the wall
 * clock, the first configuration map emitted by the event source and the sensorflow version from
 * metadata. getImpactStates wraps buildImpactRecord in a cold flow, so the record is built only
 * when the flow is collected, once for each collection.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.impact.ImpactData
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import drareria.DrareRiaEventSource
import drareria.DrareRiaMetadata
import drareria.ImpactEvent

/**
 * A data source responsible for assembling and emitting [ImpactEvent] records for an impact.
 */
class ImpactRecordBuilder(
    private val impactTickHistory: ImpactTickHistory,
    private val timeProvider: TimeProvider,
    private val sdkConfiguration: DrareRiaEventSource,
    private val sdkVersions: DrareRiaMetadata,
) : ImpactStateSource {
    /**
     * The returned flow emits exactly one record per collection, and buffer() lets the builder run
     * concurrently with the collector.
     */
    override fun getImpactStates(
        impactData: ImpactData,
        startIndex: Int,
        count: Int,
    ): Flow<ImpactEvent> = (
        flow {
            emit(buildImpactRecord(impactData))
        }
    ).buffer()

    private suspend fun buildImpactRecord(
        impactData: ImpactData,
    ): ImpactEvent {
        // Converts the current wall-clock milliseconds to whole seconds and subtracts secondsAgo,
        // e.g. 125,400 ms gives 125 s, minus 5 gives 120.
        val impactTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(timeProvider.getWallClockMillis()) - impactData.secondsAgo
        // Suspends until the event source emits and uses only that first map; if the source never
        // emits, the record is never built.
        val configuration = sdkConfiguration.events.first()
        val configJson = configuration["sensorflow_config_json"] as? String ?: "{}"
        // Uses an empty version string when the metadata has no sensorflow entry.
        val sdkVersion = sdkVersions.metadata.getOrDefault("sensorflow", "")
        // The wall clock is read a second time for this constructor, so that timestamp can be
        // slightly later than the one behind impactTimeSeconds.
        return ImpactEvent(
            0,
            impactData.guid,
            impactData.planarMagnitude,
            impactData.durationMillis,
            impactTimeSeconds,
            impactData.phoneTimestamp,
            timeProvider.getWallClockMillis(),
            "",
            impactData.phoneImpactAlgorithmVersion,
            configJson,
            sdkVersion,
            "phone",
        )
    }
}
