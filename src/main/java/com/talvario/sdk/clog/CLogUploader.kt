/*
 * Uploads the bzip2-compressed log files waiting in a private directory to a remote logging
 * endpoint, one POST per file. uploadWaitingLogs lists the .bz2 files, builds an HTTP client and
 * request builder through initClient, sends each file through uploadFile, and then clears both
 * with resetClient. uploadFile throws IllegalStateException unless initClient ran first. A file is
 * deleted once the server accepts it or rejects it with a 4xx code, so only files that met another
 * failure code or an IOException stay for a later run.
 */
package com.talvario.sdk.clog

import android.content.Context
import com.talvario.mobilesdk.util.internal.TaggedSocketFactory
import com.talvario.sdk.CLog
import com.talvario.sdk.CoreEnv
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.SdkComponentImpl
import com.talvario.sdk.util.FileUtils
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

open class CLogUploader(
    private val env: CoreEnv,
    private val logDir: File,
    private val baseUrl: String,
) {
    /**
     * Uses a private "logs-upload" directory of the app and resolves the base URL once, at
     * construction.
     */
    internal constructor(env: CoreEnv) : this(
        env = env,
        logDir = env.context.getDir("logs-upload", Context.MODE_PRIVATE),
        baseUrl = resolveBaseUrl(env),
    )
    private var httpClient: OkHttpClient? = null
    private var requestBuilder: PassThruRequester.CmtRequestBuilder? = null

    /**
     * Returns true only when .bz2 files are still on disk after the run, so the caller can tell
     * whether work is left. It also returns false when the API key is missing or nothing is
     * waiting.
     */
    open fun uploadWaitingLogs(): Boolean {
        val cmtApiKey = env.configuration.apiKey
        if (cmtApiKey == null) {
            CLog.e(TAG, "Cannot upload logs without API Key")
            return false
        }
        FileUtils.dumpDirList(TAG, logDir, "log-upload")
        // listFiles gives null when the directory can't be read; orEmpty turns that into an empty
        // array, so the run ends at the "no files" branch.
        val bz2Files = logDir.listFiles { _, name -> name.endsWith(".bz2") }
            .orEmpty()

        if (bz2Files.isEmpty()) {
            CLog.i(TAG, "uploadWaitingLogs: no files to upload")
            return false
        }

        val originalCount = bz2Files.size
        var shippedCount = 0

        // Initialize HTTP client once for all files of this run
        initClient()
        for (bz2File in bz2Files) {
            val shipped = uploadFile(bz2File)
            if (shipped) {
                shippedCount++
            } else {
                // Server returned a transient error or there was a network issue; stop here
                CLog.d(TAG, "Done shipping for now")
                // The first false ends the run and leaves the rest untouched. Example: with 5
                // files and a timeout on the third, the log shows 2/5, files three to five remain,
                // and the method returns true.
                break
            }
        }
        CLog.i(TAG, "uploadWaitingLogs $shippedCount/$originalCount")
        resetClient()

        // Listing again reports what is really left on disk, rather than inferring it from
        // shippedCount.
        val finalUploadLogsList = logDir.listFiles { _, name -> name.endsWith(".bz2") }.orEmpty()
        return finalUploadLogsList.isNotEmpty()
    }

    /**
     * Returns number of pending log files
     */
    open fun getPendingFileCount(): Int = try {
        // A null listing counts as 0, while -1 marks an exception, so callers can tell a failed
        // read from an empty directory.
        logDir.listFiles { _, name -> name.endsWith(".bz2") }?.size ?: 0
    } catch (exc: Exception) {
        CLog.e(TAG, "getPendingFileCount", exc)
        -1
    }

    open fun resetClient() {
        httpClient = null
        requestBuilder = null
    }

    open fun initClient() {
        // use a socket factory that can provide more granular control of sockets
        val okBuilder = SdkComponentImpl.instance.baseOkHttpClient.newBuilder()
        // Only the copied builder gets this socket factory; the shared base client keeps its own.
        okBuilder.socketFactory(TaggedSocketFactory())
        httpClient = okBuilder.build()
        requestBuilder = PassThruRequester.CmtRequestBuilder(baseUrl, env.configuration, env.secretsProvider)
    }

    /**
     * Upload a single log file to the server (already compressed - is of form /logdir/<timestamp>.bz2)
     * @param bzFile BZip compressed DeviceLog file of form /logdir/<timestamp>.bz2
     * @return true if file should not be retried (uploaded, server rejected it, etc.), false on network or server issues, timeout etc
     */
    open fun uploadFile(bzFile: File): Boolean {
        // For "12345.bz2" this yields "12345", which is sent as the timestamp query value.
        val timestamp = bzFile.name.replace(".bz2","")
        val queryMap = hashMapOf("prefix" to "clog", "timestamp" to timestamp)
        val builder = requestBuilder ?: throw IllegalStateException("CmtRequestBuilder not initialized")
        val client = httpClient ?: throw IllegalStateException("OkHttpClient not initialized")
        var response: Response? = null
        try {
            val request = builder
                .getRequestBuilder("VTrack/log", queryMap, null)
                .header("Content-Encoding", "bzip2")
                .post(bzFile.asRequestBody(PassThruRequester.TEXT_MEDIA_TYPE))
                .build()
            CLog.v(TAG, "attempting POST to $request")
            response = client.newCall(request).execute()
            if (response.isSuccessful) {
                CLog.d(TAG, "Sent and now deleting ${bzFile.name}")
                bzFile.delete()
                return true
            }
            val errorCode = response.code
            // A 4xx is treated as permanent, so the file is deleted and counted as shipped instead
            // of being retried on every run.
            if (errorCode in 400..499) {
                CLog.w(TAG, "Server rejected ${bzFile.name} code=$errorCode")
                bzFile.delete()
                return true
            } else {
                // transient error? do not retry now
                CLog.i(TAG, "Failed sending ${bzFile.name} code=$errorCode")
                return false
            }
        } catch (exc: IOException) {
            CLog.w(TAG, "Exception uploading ${bzFile.name} $exc")
            return false
        } finally {
            // Runs on every path, including the early returns, so the response is always closed.
            response?.close()
        }
    }

    companion object {
        private const val TAG = "CLogUploader"

        private fun resolveBaseUrl(env: CoreEnv): String {
            val remoteUrlKey = "remote_logging_base_url"
            return env.sp.getString(remoteUrlKey, "https://mobile-log.example")
                ?: throw IllegalStateException("No value for $remoteUrlKey")
        }
    }

}
