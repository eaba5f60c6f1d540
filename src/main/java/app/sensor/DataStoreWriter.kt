package app.sensor

import dagger.internal.Provider as DatabaseProvider
import com.dratetec.mobilesdk.drareria.internal.collectors.model.Persisted
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext

class DataStoreWriter(
    databaseProvider: DatabaseProvider<*>,
    private val dispatcherProvider: FlowSource
) : PersistenceSink {
    private val database: DrareRiaDatabase by lazy { databaseProvider.get() }
    /**
     * Holds up to 2048 entities. Once it is full, further entities are not queued.
     */
    private val channel = Channel<Persisted>(capacity = 2048)

    override suspend fun saveTuple(event: DataStoreConfig) {
        // DAO inserts run on the dispatcher from getSenaryFlow rather than on the caller's
        // context.
        withContext(dispatcherProvider.getSenaryFlow()) {
            database.tupleDao().insert(event)
        }
    }

    /**
     * Never suspends. trySend either queues the entity or fails at once, and the result goes to
     * logSendFailure either way.
     */
    override suspend fun savePersisted(entity: Persisted) {
        DrareRiaSupport.logSendFailure("DataStore", channel.trySend(entity))
    }

    /**
     * An empty chunk still records a size of 0 and a duration, and opens an empty transaction.
     */
    fun saveChunk(chunk: List<Persisted>) {
        val startNanos = System.nanoTime()
        try {
            MetricsRecorder.recordValue("DataStore_chunkSize", chunk.size.toLong())
            // Groups by exact runtime class. An entity of a subclass matches no branch below and
            // is silently not written.
            val groupByType = chunk.groupBy { it::class.java }
            val db = database
            // Every group is inserted inside one transaction, so an exception from any DAO rolls
            // back the whole chunk.
            db.runInTransaction {
                groupByType.forEach { (type, entities) ->
                    when (type) {
                        // filterIsInstance only narrows the type here, because every entity in the
                        // group already has this exact class.
                        CapturedAccelerometer::class.java -> db
                            .accelerometerDao()
                            .insert(
                                entities.filterIsInstance<CapturedAccelerometer>()
                            )

                        CapturedGravity::class.java -> db
                            .gravityDao().insert(
                                entities.filterIsInstance<CapturedGravity>()
                            )

                        CapturedGyroscope::class.java -> db
                            .gyroscopeDao().insert(
                                entities.filterIsInstance<CapturedGyroscope>()
                            )

                        CapturedLinearAcceleration::class.java -> db
                            .linearAccelerationDao().insert(
                                entities.filterIsInstance<CapturedLinearAcceleration>()
                            )

                        CapturedRotationMatrix::class.java -> db
                            .rotationDao()
                            .insert(
                                entities.filterIsInstance<CapturedRotationMatrix>()
                            )

                        CapturedRotationQuaternion::class.java -> db
                            .rotationQuaternionDao().insert(
                                entities.filterIsInstance<CapturedRotationQuaternion>()
                            )

                        CapturedStepCount::class.java -> db
                            .stepCountDao()
                            .insert(
                                entities.filterIsInstance<CapturedStepCount>()
                            )

                        CapturedFilteredMagneticField::class.java -> db
                            .filteredMagneticFieldDao().insert(
                                entities.filterIsInstance<CapturedFilteredMagneticField>()
                            )

                        CapturedMagneticField::class.java -> db
                            .magneticFieldDao()
                            .insert(
                                entities.filterIsInstance<CapturedMagneticField>()
                            )

                        CapturedPressure::class.java -> db
                            .pressureDao().insert(
                                entities.filterIsInstance<CapturedPressure>()
                            )

                        CapturedAccelerometerOrientation::class.java -> db
                            .accelerometerOrientationDao()
                            .insert(
                                entities.filterIsInstance<CapturedAccelerometerOrientation>()
                            )

                        CapturedOrientation::class.java -> db
                            .orientationDao()
                            .insert(
                                entities.filterIsInstance<CapturedOrientation>()
                            )

                        CapturedFilterOrientation::class.java -> db
                            .filterOrientationDao().insert(
                                entities.filterIsInstance<CapturedFilterOrientation>()
                            )

                        CapturedTireTemperature::class.java -> db
                            .tireTemperatureDao()
                            .insert(
                                entities.filterIsInstance<CapturedTireTemperature>()
                            )

                        // CapturedLocation and CapturedCMTLocation are stored through different
                        // DAOs.
                        CapturedLocation::class.java -> db
                            .locationDao().insert(
                                entities.filterIsInstance<CapturedLocation>()
                            )

                        CapturedCMTLocation::class.java -> db
                            .locationPointDao()
                            .insert(
                                entities.filterIsInstance<CapturedCMTLocation>()
                            )
                    }
                }
            }
        } finally {
            // The elapsed time in nanoseconds is recorded even when the transaction throws.
            MetricsRecorder.recordValue("DataStore_saveChunk", System.nanoTime() - startNanos)
        }
    }

}
