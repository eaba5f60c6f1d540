package com.talvario.sdk.util

import com.talvario.sdk.CLog
import java.io.File

/** The SDK's file helpers (written from their callers: CLogUploader, S3DownloadManager). */
object FileUtils {
    /** Logs the files of [dir] with their sizes, under [tag] and [label]. */
    @JvmStatic
    fun dumpDirList(tag: String, dir: File, label: String) {
        val files = dir.listFiles().orEmpty()
        CLog.v(tag, "$label: ${files.size} files in $dir " + files.joinToString { "${it.name}=${it.length()}" })
    }

    /** Deletes the files of [dir], leaving the folder. */
    @JvmStatic
    fun cleanDir(tag: String, dir: File) {
        val files = dir.listFiles().orEmpty()
        files.forEach { it.deleteRecursively() }
        CLog.d(tag, "cleaned ${files.size} from $dir")
    }
}
