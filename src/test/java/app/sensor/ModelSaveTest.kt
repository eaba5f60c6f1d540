/*
 * Checks ModelSaver.process on two requests against real temporary directories. A file present in
 * the temp directory is moved into a destination directory that does not yet exist, and a missing
 * file yields FAILURE. Each request is reported to the sensor sink as its id plus a success flag,
 * which a dynamic proxy captures.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.SaveResult
import java.io.File
import java.lang.reflect.Proxy
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelSaveTest {

    /**
     * Each entry holds the two arguments of one setSensorEnabled call.
     */
    private val reports = mutableListOf<List<Any?>>()

    /**
     * The proxy implements every SensorDataSink method, records only setSensorEnabled and returns
     * Unit from all of them.
     */
    private val sensorFlow = Proxy.newProxyInstance(
        SensorDataSink::class.java.classLoader, arrayOf(SensorDataSink::class.java),
    ) { _, method, args ->
        if (method.name == "setSensorEnabled") reports += listOf(args[0], args[1])
        Unit
    } as SensorDataSink

    /**
     * Unconfined keeps whatever the saver dispatches on these flows on the calling thread.
     */
    private val dispatchers = object : FlowSource {
        override val primaryFlow = Dispatchers.Unconfined
        override val secondaryFlow = Dispatchers.Unconfined
        override val tertiaryFlow = Dispatchers.Unconfined
        override val quaternaryFlow = Dispatchers.Unconfined
        override val quinaryFlow = Dispatchers.Unconfined
        override val senaryFlow = Dispatchers.Unconfined
    }

    @Test
    fun aDownloadedModelIsMovedIntoPlaceAndReportedOrReportedFailedWhenMissing() = runBlocking {
        val temp = Files.createTempDirectory("model-tmp").toFile()
        // The models subdirectory is not created here; the last assertion shows that the saver
        // creates it.
        val destination = File(Files.createTempDirectory("model-dst").toFile(), "models")
        File(temp, "crash.tflite").writeText("weights")
        val saver = ModelSaver(sensorFlow, dispatchers)
        val model = ModelIdentifier("crash", "phone", "3")

        val saved = saver.process(ModelSaveRequest(7, model, temp.path, destination.path, "crash.tflite"))
        // Same temp and destination directories, but with a file name that was never written.
        val missing = saver.process(ModelSaveRequest(8, model, temp.path, destination.path, "absent.tflite"))

        assertEquals(SaveResult.SUCCESS, saved)
        assertEquals("weights", File(destination, "crash.tflite").readText())
        // The source file is gone, so the file was moved rather than copied.
        assertFalse(File(temp, "crash.tflite").exists())
        assertEquals(SaveResult.FAILURE, missing)
        // Reports appear in call order: request 7 succeeded and request 8 failed.
        assertEquals(listOf(listOf<Any?>(7, true), listOf<Any?>(8, false)), reports)
        assertTrue(destination.isDirectory)
    }
}
