/*
 * Static helpers that build the sensor database and shape the set of sensor configurations a
 * recording uses, plus two preference writers. The configuration helpers take a set and return a
 * new one, so they can be chained: filterByConfiguration swaps in fixed-rate native sensors,
 * addInfractionCheck may add a magnetometer, and applySensorChecks drops what the device lacks and
 * falls back to raw accelerometer and gyroscope. Subclasses supply only the reading and writing of
 * a Float on a SensorReading.
 */
package app.sensor

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import inject.InjectHolder
import app.hashing.HashCodes
import support.SupportFactory
import app.reading.SensorReading
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import kotlinx.coroutines.runBlocking

abstract class DrareRiaHelpers() {

    constructor(variant: Int) : this()

    companion object {

        val LOCATION_SAMPLING = FixedFactory(2)

        val GEOFENCE_SENSOR = StandaloneFactory(5)

        val ACTIVITY_SENSOR = StandaloneFactory(7)

        val SPEED_SENSOR = FixedFactory(9)

        val TILT_SENSOR = FixedFactory(12)

        val PRESSURE_SENSOR = StandaloneFactory(14)

        val LIGHT_SENSOR = StandaloneFactory(17)

        val DEFAULT_SAMPLING = SupportFactory(1)

        val ACCELEROMETER_SAMPLING = SupportFactory(2)

        val GYROSCOPE_SAMPLING = SupportFactory(3)

        @JvmStatic fun hashDoubleWithSeed(value: Double, seed: Int): Int {
            return HashCodes.combine(value, seed, 31)
        }

        fun createSensorDatabase(
            context: Context,
            measurementProvider: MeasurementProvider,
        ): DrareRiaDatabase {
            val applicationContext = context.applicationContext
            val roomBuilder = Room.databaseBuilder(
                applicationContext,
                DrareRiaDatabase::class.java,
                "truemotionSensorData.db",
            )
            // Room recreates the tables, losing stored data, when no registered migration covers
            // the version change.
            roomBuilder.fallbackToDestructiveMigration()
            roomBuilder.addMigrations(*measurementProvider.getMeasurements().toTypedArray())
            // build does not open the file; the writableDatabase access below opens it, so
            // creation or migration runs on the calling thread, which blocks until it is done.
            val db = roomBuilder.build()

            // Runs the database start-up work before the database is handed out.
            runBlocking { db.openHelper.writableDatabase }
            return db
        }

        fun addInfractionCheck(
            timing: Set<TupleConfiguration>,
            sdkConfiguration: SnapshotProvider,
        ): Set<TupleConfiguration> {
            // A missing flag counts as false, so the magnetometer is added only when the snapshot
            // holds true.
            val enabled: Boolean =
                getBooleanFlag(
                    "b_audio_mode_infraction_enabled",
                    sdkConfiguration.snapshotFlow.value,
                ) ?: false
            return if (enabled) timing + MagnetometerConfig() else timing
        }

        fun filterByConfiguration(
            timings: Set<TupleConfiguration>,
            configuration: RecordingConfiguration,
        ): Set<TupleConfiguration> {
            // When enabled, any accelerometer, gyroscope, pressure, audio state, gravity or game
            // rotation entries from the caller are removed first, so the result holds only the
            // fixed 100.0 versions, whatever rates the input had.
            val sideConfig = if (configuration.javaSideFeSensorCollection) {
                val retainedTimings = timings.filter {
                    it !is AccelerometerConfiguration &&
                            it !is GyroscopeConfiguration &&
                            it !is PressureConfiguration &&
                            it !is AudioStateConfig &&
                            it !is GravityConfiguration &&
                            it !is QuaternionGameRotationConfiguration
                }

                val nativeSensors = listOf(
                    AccelerometerConfiguration(100.0),
                    GyroscopeConfiguration(100.0),
                    PressureConfiguration(100.0),
                    AudioStateConfig(100.0),
                    GravityConfiguration(),
                    QuaternionGameRotationConfiguration(100.0),
                )
                (retainedTimings + nativeSensors).toSet()
            } else {
                timings
            }

            return sideConfig
        }

        fun applySensorChecks(
            timings: Set<TupleConfiguration>,
            sensorChecker: SensorChecker,
        ): Set<TupleConfiguration> {
            // Swap the game rotation quaternion for the rotation quaternion when the checker rejects it.
            var updatedTimings = timings

            // Only the first game rotation entry is looked at; its hertz carries over to the
            // rotation entry that replaces it, and that entry is then checked like any other.
            with(updatedTimings.filterIsInstance<QuaternionGameRotationConfiguration>().firstOrNull()) {
                if (this != null) {
                    if (!sensorChecker.hasGameRotationSensor()) {
                        updatedTimings = timings.filter { it !is QuaternionGameRotationConfiguration }.toSet() +
                                QuaternionRotationConfiguration(this.hertz)
                    }
                }
            }

            var checksFailed = false

            // Both are captured after the swap and stay non-null once their entries are removed,
            // so their hertz remain available for the fallback rate.
            val userAcceleration = updatedTimings.filterIsInstance<UserAccelerationConfiguration>().firstOrNull()
            val quaternionRotation = updatedTimings.filterIsInstance<QuaternionRotationConfiguration>().firstOrNull()

            if (userAcceleration != null) {
                if (!sensorChecker.hasUserAccelerationSensor()) {
                    checksFailed = true
                    updatedTimings = updatedTimings.filterNot { it is UserAccelerationConfiguration }.toSet()
                }
            }

            if (quaternionRotation != null) {
                if (!sensorChecker.hasRotationSensor()) {
                    checksFailed = true
                    updatedTimings = updatedTimings.filterNot { it is QuaternionRotationConfiguration }.toSet()
                }
            }

            // Fall back to raw accelerometer and gyroscope at the rate of the dropped sensor.
            if (checksFailed) {
                // The user-acceleration rate is used whenever such an entry existed, even if only
                // the rotation check failed; e.g. user acceleration 50.0 kept and rotation 25.0
                // dropped gives accelerometer and gyroscope at 50.0, and 9.0 applies only when
                // neither entry yields a rate.
                val sampleRate = userAcceleration?.hertz ?: quaternionRotation?.hertz ?: 9.0
                // All existing accelerometer and gyroscope entries are removed, so the set ends
                // with exactly one of each at the fallback rate.
                val baseTimings = updatedTimings
                    .filterNot {
                        it is AccelerometerConfiguration || it is GyroscopeConfiguration
                    }
                    .toSet()
                updatedTimings = baseTimings + AccelerometerConfiguration(sampleRate) +
                        GyroscopeConfiguration(sampleRate)
            }

            return updatedTimings
        }

        fun saveSessionTripCount(
            preferences: SharedPreferences,
            tripCount: Int,
        ) {
            // Both preference writers lock the same shared object, so their edits are serialized;
            // apply updates memory at once and writes to disk in the background.
            synchronized(InjectHolder.ALT_INSTANCE) {
                preferences.edit().putInt("session_trip_count", tripCount).apply()
            }
        }

        fun saveWakeupGeofencePlanted(
            preferences: SharedPreferences,
            wakeupGeofencePlanted: Boolean,
        ) {
            synchronized(InjectHolder.ALT_INSTANCE) {
                preferences.edit().putBoolean("wakeup_geofence_planted", wakeupGeofencePlanted).apply()
            }
        }
    }

    /**
     * Subclasses define how a Float is read from a SensorReading; writeSensorValue is the matching
     * store operation.
     */
    abstract fun readSensorValue(state: SensorReading): Float

    abstract fun writeSensorValue(
        state: SensorReading,
        value: Float,
    )
}
