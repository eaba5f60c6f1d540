/*
 * Stores diagnostic events from outside the library: each event is mapped to an EventData row,
 * encoded with the injected converter and inserted through the database's event data DAO.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.EventData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import drareria.DiagnosticsSink
import drareria.DrareRiaExternalDiagnosticEvent

internal class EventDataSink(
    private val eventDataBuilder: EventDataMapper,
    private val encoder: ValueConverter,
    private val database: DrareRiaDatabase,
) : DiagnosticsSink {

    override suspend fun handleExternalEvent(event: DrareRiaExternalDiagnosticEvent) {
        // Any failure while mapping, encoding or inserting is logged and swallowed, so the caller
        // never receives an exception and that event is lost.
        try {
            val eventData: EventData = eventDataBuilder.toEventData(event)
            eventData.encode(encoder)
            database.eventDataDao().insert(eventData)
        } catch (e: Throwable) {
            CompositeLogger.logError(
                tag = "EventDataExternalDiagnosticsSink",
                message = "Failed to process external diagnostic event",
                throwable = e
            )
        }
    }
}
