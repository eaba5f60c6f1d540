/*
 * Runs TickFilePurger's housekeeping over two files in a temporary folder: one just created, and
 * one backdated 20 days. The phone clock is fixed at now, and the engine clock reports 30 days in
 * micros. Both FileProcessor methods hand the purger the folder's current listing, so any deletion
 * shows in the final listing.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.tickuploader.model.TickFilePurgeScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.util.concurrent.TimeUnit

/** Housekeeping keeps a tick file written within the phone's window, whatever its filter-engine time. */
class TickFilePurgerTest {
    @get:Rule
    val dir = TemporaryFolder()

    @Test
    fun housekeepingKeepsAFileWrittenNowAndDropsOneOutsideBothWindows() = runBlocking {
        val now = System.currentTimeMillis()
        dir.newFile("100.json")
        // Last modified 20 days before now, which the test expects to fall outside both windows.
        dir.newFile("200.json").setLastModified(now - TimeUnit.DAYS.toMillis(20))
        val files = object : FileProcessor {
            override suspend fun <R> processFiles(block: suspend (List<File>) -> R) = block(dir.root.listFiles()!!.toList())
            override suspend fun <R> reduceFiles(block: suspend (List<File>) -> R) = block(dir.root.listFiles()!!.toList())
            override suspend fun drainFiles() {}
        }
        // 30 days expressed in micros.
        val fe = object : TimestampedState { override val timestamp = TimeUnit.DAYS.toMicros(30); override val isReady = true }
        // FixedClock gets the same instant twice: as nanos and as millis.
        TickFilePurger(files, FixedClock(TimeUnit.MILLISECONDS.toNanos(now), now), fe).purge(TickFilePurgeScope.HOUSEKEEPING)
        assertEquals(listOf("100.json"), dir.root.list()!!.sorted())
    }
}
