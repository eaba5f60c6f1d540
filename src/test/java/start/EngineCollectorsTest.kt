/*
 * Feeds one fixed sensor event to each motion collector of the sensor hub and checks the record
 * each one emits. Once the engine's ServiceContainer is published and a driver signs in, each
 * collector gets a shadow sensor and the configurations, and its combined flow is read until its
 * first data record arrives. The records, keyed by the collector's class simple name, are compared
 * as one map.
 */
package start

import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorManager
import app.sensor.*
import com.dratetec.mobilesdk.drareria.internal.collectors.model.*
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import stubserver.StubServer

/**
 * The engine's motion collectors as its graph builds them (the sensor hub's set): each, switched on by its state's
 * configuration, listens to its device sensor and turns the sensor's event into its record.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.collectors"])
class EngineCollectorsTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun eachMotionCollectorTurnsItsSensorsEventIntoItsRecord() {
        val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData())
        try {
            val context: Application = device("3c9e1a7f5b2d4e80")
            val engine = MetadataDecoder.currentSource!!
            // The cast fails the test if the initialized result is not the container whose
            // providers are read below.
            val graph = await { (engine.initializer as DrareRiaInitializer).awaitInitialized() } as ServiceContainer
            // A driver signs in, as before any recording.
            signIn(context, server)
            val hub = graph.databaseProviderc3.get() as SensorHub
            val sensors = shadowOf(context.getSystemService(SensorManager::class.java))
            val configs = setOf(AccelerometerConfiguration(50.0), GyroscopeConfiguration(50.0), AudioStateConfig(50.0),
                PressureConfiguration(50.0), GravityConfiguration(), QuaternionGameRotationConfiguration(50.0),
                QuaternionRotationConfiguration(50.0), UserAccelerationConfiguration(50.0))
            // Only SensorDataSourceBase members take part. The collector's samplingRate is used as
            // the shadow sensor's type. Collectors that share a simple name would overwrite one
            // map entry.
            val records = hub.ambientSensors.filterIsInstance<SensorDataSourceBase>().associate { collector ->
                val sensor = ShadowSensor.newInstance(collector.samplingRate).also { sensors.addSensor(it) }
                SensorHub.applyConfig(collector, configs)
                collector::class.simpleName to await {
                    coroutineScope {
                        // The flow is read in a child coroutine so the loop below can keep feeding
                        // events. first skips every emission until one is a BaseData that is not a
                        // CollectorData.
                        @Suppress("UNCHECKED_CAST")
                        val record = async { (collector.createCombinedFlow() as Flow<Any?>).first { it is BaseData && it !is CollectorData } }
                        // The running engine hands the collectors its own recording states' configurations too, so
                        // this one's is given again and the event sent again until the record comes.
                        while (!record.isCompleted) {
                            SensorHub.applyConfig(collector, configs)
                            // The event is sent only once a listener for this sensor is
                            // registered. Its timestamp 7, accuracy 3 and values 1 to 6 are what
                            // the expected records are built from.
                            if (sensors.listeners.any { sensors.hasListener(it, sensor) }) sensors.sendSensorEventToListeners(
                                SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(7L)
                                    .setAccuracy(3).setValues(floatArrayOf(1f, 2f, 3f, 4f, 5f, 6f)).build())
                            delay(10)
                        }
                        // The loop exits only when the reader has completed, so this returns the
                        // record at once or rethrows the reader's failure.
                        record.await()
                    }
                }
            }
            // Worked values from the event: accelerometer, gravity and user acceleration carry -1,
            // -2, -3, the gyroscope 1, 2, 3 and pressure 1. The magnetometer holds accuracy 3,
            // then 4, 5, 6 before 1, 2, 3. Both quaternion records put the fourth value, 4, before
            // 1, 2, 3.
            assertEquals(mapOf(
                "AccelerometerCollector" to AccelerometerData(7L, -1f, -2f, -3f, "UNKNOWN", 0L),
                "GyroscopeCollector" to GyroscopeData(7L, 1f, 2f, 3f, "UNKNOWN", 0L),
                "MagnetometerCollector" to MagnetometerData(3, 7L, 4f, 5f, 6f, 1f, 2f, 3f, -1, "UNKNOWN", 0L),
                "PressureCollector" to PressureData(7L, 1f, "UNKNOWN", 0L),
                "GravitySensorCollector" to GravityData(7L, -1f, -2f, -3f, "UNKNOWN", 0L),
                "RotationCollector" to QuaternionData(7L, 4f, 1f, 2f, 3f, "UNKNOWN", 0L),
                "SensorDataMapper" to QuaternionData(7L, 4f, 1f, 2f, 3f, "UNKNOWN", 0L),
                "UserAccelerationCollector" to UserAccelerationData(7L, -1f, -2f, -3f, "UNKNOWN", 0L),
            ), records)
        } finally {
            server.stop()
        }
    }
}
