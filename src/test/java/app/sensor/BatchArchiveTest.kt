/*
 * Tests that BatchArchiver packs files from a DirectoryFileStore into bzip2 archives, each named
 * after its first file. Contents are joined with a newline, and the input files are deleted.
 * UploadConfiguration(100) sets the size the archiver checks before adding each file.
 */
package app.sensor

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import drareria.UploadConfiguration
import kotlinx.coroutines.runBlocking
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BatchArchiveTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The store resolves every name in one directory, so the inputs and the archives written from
     * them appear together in storageDir.
     */
    private val store = DirectoryFileStore(context, "ticks", SdkDispatcherProvider(HandlerProviderImpl()))

    @Test
    fun filesArePackedIntoBzip2ArchivesOfTheConfiguredSize() = runBlocking {
        // Three 60-byte files against a limit of 100. a opens an archive at 0 bytes, b joins at
        // 60, and c sees 120 and opens a new archive.
        val files = listOf("a" to "A", "b" to "B", "c" to "C").map { (name, letter) ->
            store.getFileFor(name).apply { writeText(letter.repeat(60)) }
        }
        BatchArchiver(UploadConfigHolder(UploadConfiguration(100))).processFiles(files, store)

        // The size is checked before each file: a and b (120 bytes) share one archive, c gets its own.
        val archives = store.storageDir.listFiles()!!.map { it.name }.sorted()
        assertEquals(listOf("a.bz2", "c.bz2"), archives)
        val first = BZip2CompressorInputStream(store.getFileFor("a.bz2").inputStream()).readBytes().decodeToString()
        // The joining newline adds one byte, so the first archive decompresses to 121 bytes.
        assertEquals("A".repeat(60) + "\n" + "B".repeat(60), first)
        // Every input is gone, including c, so each file is deleted once it has been archived.
        files.forEach { assertFalse(it.exists()) }
    }
}
