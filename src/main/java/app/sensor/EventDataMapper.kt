package app.sensor

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.dratetec.mobilesdk.drareria.internal.collectors.model.EventData
import drareria.DrareRiaExternalDiagnosticEvent

class EventDataMapper(
    private val filterEngineTimeProvider: FilterEngineTimeProvider,
) {
    /**
     * One default Gson instance is reused for every event.
     */
    private val gson: Gson = GsonBuilder().create()

    /**
     * eventCreationMillis is the mapping time, while loggingMillis keeps the event's own time.
     * Malformed JSON in value makes Gson throw.
     */
    fun toEventData(event: DrareRiaExternalDiagnosticEvent) = EventData(
        key = event.key,
        value = gson.fromJson(event.value, JsonObject::class.java),
        // The engine clock's microseconds in milliseconds (MetadataDecoder's microsToMillis).
        eventCreationMillis = java.util.concurrent.TimeUnit.MICROSECONDS.toMillis(filterEngineTimeProvider.timestamp),
        loggingMillis = event.eventMillis,
    )
}
