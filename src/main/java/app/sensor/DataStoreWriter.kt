/*
 * Queues sensor and event entities on a bounded channel and writes them to the database in
 * batches. savePersisted only enqueues and never suspends. A coroutine started in the constructor
 * waits for the first queued entity, sweeps up whatever else is already waiting, and hands that
 * list on to be stored through saveChunk. saveChunk groups a chunk by runtime class and sends each
 * group to its table's DAO inside one runInTransaction block, recording chunk size and elapsed
 * time as metrics. The database is resolved lazily from the provider on first use.
 */
package app.sensor

import dagger.internal.Provider
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.EventData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.Persisted
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.SignificantMotionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DataStoreWriter(
    databaseProvider: Provider<*>,
    private val dispatcherProvider: FlowSource
) : PersistenceSink {
    /**
     * Resolved on first use, not at construction; the provider's result is cast, so anything other
     * than a DrareRiaDatabase throws ClassCastException at that point.
     */
    private val database: DrareRiaDatabase by lazy { databaseProvider.get() as DrareRiaDatabase }
    /**
     * Holds at most 2048 entities awaiting the drain; savePersisted never waits for room, so
     * entities sent while it is full are not queued.
     */
    private val channel = Channel<Persisted>(capacity = 2048)

    init {
        // The channel's drain, which no file holds (the flow collector kind 1 names its step): each
        // chunk is what is queued when the first entity arrives, saved through saveChunk.
        CoroutineScope(dispatcherProvider.senaryFlow).launch {
            // The for loop suspends until one entity arrives; generateSequence then calls
            // tryReceive until it yields null, so the chunk is the first entity plus all those
            // already queued, e.g. three waiting entities give one chunk of three, while a lone
            // entity gives a chunk of one.
            for (first in channel) DelegatingFlowCollector(1, this@DataStoreWriter).emit(listOf(first) + generateSequence { channel.tryReceive().getOrNull() })
        }
    }

    override suspend fun saveTuple(event: DataStoreConfig) {
        withContext(dispatcherProvider.senaryFlow) {
            // No table of the engine's schema holds a DataStoreConfig and no DAO takes one (the
            // decompiled tupleDao stands nowhere): nothing is inserted here. No caller either.
        }
    }

    override suspend fun savePersisted(entity: Persisted) {
        // trySend returns at once, and its result goes to MetadataDecoder.logSendFailure with the
        // tag DataStore; this result is a failure when the channel is full or closed.
        MetadataDecoder.logSendFailure("DataStore", channel.trySend(entity))
    }

    /**
     * A chunk may mix entity types; each distinct class gets one vararg insert call, e.g. five
     * AccelerometerData and two GravityData become two groups and two inserts.
     */
    fun saveChunk(chunk: List<Persisted>) {
        val startNanos = System.nanoTime()
        // The finally block records elapsed nanoseconds under DataStore_saveChunk even when an
        // insert throws; the exception still propagates to the caller.
        try {
            MetricsRecorder.logValue("DataStore_chunkSize", chunk.size.toLong())
            // Keys are exact runtime classes, so a subclass of a listed type, or any class with no
            // branch below, matches nothing and its entities are not inserted.
            val groupByType = chunk.groupBy { it::class.java }
            val db = database
            // Every group of the chunk is written within this single runInTransaction block.
            db.runInTransaction {
                groupByType.forEach { (type, entities) ->
                    when (type) {
                        // filterIsInstance only narrows the static type, since every entity in a
                        // group already has the key's class; toTypedArray plus the spread operator
                        // feed the DAO's vararg insert.
                        AccelerometerData::class.java -> db
                            .accelerometerDao()
                            .insert(
                                *entities.filterIsInstance<AccelerometerData>().toTypedArray()
                            )

                        GravityData::class.java -> db
                            .gravityDao().insert(
                                *entities.filterIsInstance<GravityData>().toTypedArray()
                            )

                        GyroscopeData::class.java -> db
                            .gyroscopeDao().insert(
                                *entities.filterIsInstance<GyroscopeData>().toTypedArray()
                            )

                        UserAccelerationData::class.java -> db
                            .linearAccelerationDao().insert(
                                *entities.filterIsInstance<UserAccelerationData>().toTypedArray()
                            )

                        QuaternionData::class.java -> db
                            .rotationQuaternionDao()
                            .insert(
                                *entities.filterIsInstance<QuaternionData>().toTypedArray()
                            )

                        QuaternionData::class.java -> db
                            .rotationQuaternionDao().insert(
                                *entities.filterIsInstance<QuaternionData>().toTypedArray()
                            )

                        ActivityRecognitionData::class.java -> db
                            .activityDao()
                            .insert(
                                *entities.filterIsInstance<ActivityRecognitionData>().toTypedArray()
                            )

                        MagnetometerData::class.java -> db
                            .magneticFieldDao().insert(
                                *entities.filterIsInstance<MagnetometerData>().toTypedArray()
                            )

                        MagnetometerData::class.java -> db
                            .magneticFieldDao()
                            .insert(
                                *entities.filterIsInstance<MagnetometerData>().toTypedArray()
                            )

                        PressureData::class.java -> db
                            .pressureDao().insert(
                                *entities.filterIsInstance<PressureData>().toTypedArray()
                            )

                        SignificantMotionData::class.java -> db
                            .significantMotionDao()
                            .insert(
                                *entities.filterIsInstance<SignificantMotionData>().toTypedArray()
                            )

                        StateData::class.java -> db
                            .stateDao()
                            .insert(
                                *entities.filterIsInstance<StateData>().toTypedArray()
                            )

                        InfractionData::class.java -> db
                            .infractionDao().insert(
                                *entities.filterIsInstance<InfractionData>().toTypedArray()
                            )

                        EventData::class.java -> db
                            .eventDataDao()
                            .insert(
                                *entities.filterIsInstance<EventData>().toTypedArray()
                            )

                        // LocationData and GeofenceData are stored through different
                        // DAOs.
                        LocationData::class.java -> db
                            .locationDao().insert(
                                *entities.filterIsInstance<LocationData>().toTypedArray()
                            )

                        GeofenceData::class.java -> db
                            .geofenceDao()
                            .insert(
                                *entities.filterIsInstance<GeofenceData>().toTypedArray()
                            )
                    }
                }
            }
        } finally {
            MetricsRecorder.logValue("DataStore_saveChunk", System.nanoTime() - startNanos)
        }
    }

}
