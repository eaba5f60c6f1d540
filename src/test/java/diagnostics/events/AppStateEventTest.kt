/*
 * Encodes diagnostic events through their toJson method with kotlinx.serialization's Json, parses
 * the string back into a JsonObject, and checks its keys and values. The tests cover AppStateEvent
 * writing snake_case keys and leaving eventName out of the payload, and StepCountDiagnosticEvent
 * writing a missing timestamp as null.
 */
package diagnostics.events

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStateEventTest {

    @Test
    fun encodesUnderTheSnakeCaseKeysWithoutTheEventName() {
        val event = AppStateEvent(1700000000000L, "UNRESTRICTED", true, false, "ACTIVE", "FOREGROUND")

        val json = Json.parseToJsonElement(event.toJson(Json)).jsonObject

        assertEquals("udd_app_state", event.eventName)
        assertEquals(1700000000000L, json["event_ts"]!!.jsonPrimitive.long)
        assertEquals("UNRESTRICTED", json["battery_usage"]!!.jsonPrimitive.content)
        // The boolean true is written as a JSON primitive whose content reads "true".
        assertEquals("true", json["is_interactive"]!!.jsonPrimitive.content)
        assertEquals("ACTIVE", json["standby_bucket"]!!.jsonPrimitive.content)
        assertFalse(json.containsKey("eventName"))
    }

    @Test
    fun stepCountKeepsAMissingTimestampAsNull() {
        val event = StepCountDiagnosticEvent(null, "1s", "2s", 42L)

        // explicitNulls = true makes the encoder write null properties instead of dropping them.
        val json = Json.parseToJsonElement(event.toJson(Json { explicitNulls = true })).jsonObject

        assertEquals("udd_step_count", event.eventName)
        assertEquals("null", json["event_ts"].toString())
        assertEquals(42L, json["step_count"]!!.jsonPrimitive.long)
    }
}
