package com.talvario.sdk.util

import com.talvario.sdk.CLog
import java.io.File

/**
 * File helpers of the SDK's log upload. Written from its caller, CLogUploader.
 */
object FileUtils {
    /** Logs under [tag] the files of [dir] (name and size), labelled [label]; a missing directory logs as empty. */
    @JvmStatic
    fun dumpDirList(tag: String, dir: File, label: String) {
        val files = dir.listFiles().orEmpty()
        CLog.v(tag, "$label: ${dir.path} has ${files.size} files")
        files.forEach { CLog.v(tag, "$label: ${it.name} ${it.length()}") }
    }
}
