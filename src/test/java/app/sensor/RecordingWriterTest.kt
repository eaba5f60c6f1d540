/*
 * Checks that a writer opened by RecordingWriterFactory produces one JSON document: a header
 * object, then a data array holding the written entries. The content resolver shadow hands the
 * writer an in-memory stream for the URI, so the test parses exactly the bytes that were written.
 */
package app.sensor

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.drareria.internal.playback.model.Payload
import com.dratetec.mobilesdk.drareria.internal.playback.model.PayloadType
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordingHeader
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/** Sensor recording: a recording file holds the header, then the recorded payloads in order. */
@RunWith(RobolectricTestRunner::class)
class RecordingWriterTest {
    /**
     * Robolectric application context; its content resolver is the one the shadow configures
     * below.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * A minimal payload whose single field, state, the test finds again in the JSON. offsetBy
     * returns the payload unchanged.
     */
    private class Display(val state: Int) : Payload(PayloadType.DISPLAY) {
        override fun offsetBy(offset: Long, anchor: Long) = this
    }

    @Test
    fun aRecordingIsTheHeaderAndTheDataInOrder() {
        val uri = Uri.parse("content://recordings/rec.json")
        val out = ByteArrayOutputStream()
        // Any output stream opened for this URI writes into out.
        shadowOf(context.contentResolver).registerOutputStream(uri, out)
        // The header's two values are not asserted; its platform field comes out as "Android".
        val writer = RecordingWriterFactory(context.contentResolver, Gson()).openRecording(uri, RecordingHeader(7L, 8L))
        writer.write(RecordedData(100L, Display(1)))
        writer.write(RecordedData(200L, Display(2)))
        // The output is parsed only after close.
        writer.close()
        val json = JsonParser.parseString(out.toString("UTF-8")).asJsonObject
        assertEquals("Android", json["header"].asJsonObject["platform"].asString)
        // Entries keep their write order, each with its recorded time.
        assertEquals(listOf(100L, 200L), json["data"].asJsonArray.map { it.asJsonObject["recordedMillis"].asLong })
        assertEquals(2, json["data"].asJsonArray[1].asJsonObject["payload"].asJsonObject["state"].asInt)
    }
}
