/*
 * Deletes the tick files that a TickFileFilter, built from the two hour bounds and the purger,
 * selects, logging each one at error level first.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.CompositeLogger
import app.sensor.TickFilePurger
import java.io.File
import kotlin.ranges.c_2
import kotlinx.coroutines.yield

internal class OldTickFilesDeleter(
    private val oldFileStartHour: c_2,
    private val previousHourStart: c_2,
    private val cleaner: TickFilePurger,
) {
  /**
   * The sequence is lazy, so each file is filtered, logged and deleted before the next is
   * examined.
   */
  suspend fun delete(files: List<File>) =
      files
          .asSequence()
          .filter(TickFileFilter(oldFileStartHour, previousHourStart, cleaner))
          .forEach {
            CompositeLogger.logError(
                tag = cleaner::class.java.simpleName,
                message = "Tick file outside range to keep. Deleting.",
                extra = mapOf("lastModifiedTimestamp" to it.lastModified().toString()),
                throwable = null,
            )
            it.delete()
            // Yielding lets other coroutines run between deletions and lets cancellation stop the
            // loop.
            yield()
          }
}
