/*
 * Gson hands each date element here: null and JSON null give null, and anything else goes as text
 * to the companion parser, which callers may also use directly.
 */
package com.talvario.sdk.types

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.util.Date

/**
 * Reads the server's ISO-8601 date-times ("2026-01-15T10:00:00Z") into [Date]; text it cannot
 * read gives null.
 */
class DateDeserializer : JsonDeserializer<Date?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date? =
        if (json == null || json.isJsonNull) null else deserialize(json.asString)

    companion object {
        fun deserialize(text: String): Date? =
            try {
                // The text needs an offset: "2026-01-15T10:00:00Z" parses, while
                // "2026-01-15T10:00:00" throws and yields null.
                Date.from(OffsetDateTime.parse(text).toInstant())
            } catch (e: DateTimeParseException) {
                null
            }
    }
}
