package com.talvario.dwdemo.dashboard.home.stackCards.helpers

import androidx.room.TypeConverter
import java.time.Instant
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import datetime.Timestamp
import app.home.stack.HomeStackCardButton

class StackCardTypeConverter {
  /**
   * Unknown keys in stored JSON are skipped instead of failing the decode.
   */
  val json = Json { ignoreUnknownKeys = true }

  @TypeConverter
  fun fromString(value: String): HomeStackCardButton? {
    // Malformed JSON throws, and a JSON null literal yields null.
    return json.decodeFromString(value)
  }

  /**
   * Both helpers map null to null.
   */
  companion object {
    /** Helper extension function from SDK [Timestamp] to epoch millis */
    fun Timestamp?.toEpochMillis(): Long? = this?.epochMillis()

    /** Helper extension function for epoch millis to SDK [Timestamp] */
    fun Long?.fromEpochMillis(): Timestamp? = this?.let { Timestamp(Instant.ofEpochMilli(it)) }
  }
}
