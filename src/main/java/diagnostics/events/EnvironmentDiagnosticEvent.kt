/*
 * Captures app, OS and device details plus the last process exit as a diagnostic event with a
 * required timestamp. The secondary constructor fills the commit hash and version from constants,
 * so callers supply only runtime values while the JSON still carries all nine fields.
 */
package diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import lastprocessexit.ProcessExitDetail
import kotlinx.serialization.json.Json

/**
 * ProcessExitDetail must be serializable itself. A null value is written as JSON null unless the
 * Json passed to toJson has explicitNulls turned off.
 */
@Serializable
@SerialName("com.example.mobilesdk.zentetra.internal.diagnostics.events.EnvironmentDiagnosticEvent")
internal data class EnvironmentDiagnosticEvent(
    @SerialName("event_ts") override val eventMillis: Long,
    @SerialName("udd_commit_hash") val commitHash: String,
    @SerialName("udd_version") val zenteTraVersion: String,
    @SerialName("app_id") val appPackage: String,
    @SerialName("app_version") val appVersion: String,
    @SerialName("os_version") val osVersion: String,
    @SerialName("model") val phoneModel: String,
    @SerialName("manufacturer") val phoneManufacturer: String,
    @SerialName("last_process_exit") val processExitDetail: ProcessExitDetail?
) : KeyedDiagnosticEvent {
    // Commit hash and drive detector version are fixed for this build.
    constructor(
        eventMillis: Long,
        appPackage: String,
        appVersion: String,
        osVersion: String,
        phoneModel: String,
        phoneManufacturer: String,
        processExitDetail: ProcessExitDetail?
    ) : this(
        eventMillis,
        "032d9bd3",
        "3.2.0-1742-032d9bd3",
        appPackage,
        appVersion,
        osVersion,
        phoneModel,
        phoneManufacturer,
        processExitDetail
    )

    override val eventName: String
        get() = "udd_environment"

    /**
     * Encoding uses the caller's Json instance, so settings such as null handling and pretty
     * printing come from it rather than from this class.
     */
    override fun toJson(json: Json): String = json.encodeToString(serializer(), this)
}
