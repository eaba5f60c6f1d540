package com.talvario.mobilesdk.commonapi.tminternal.diagnostics

import kotlinx.serialization.json.Json

/**
 * A diagnostic event the SDK reports under its event name, with the time it happened (epoch
 * milliseconds, null when not known) and its JSON form in the format of the Json it is given.
 */
interface KeyedDiagnosticEvent {
    val eventName: String
    val eventMillis: Long?
    fun toJson(json: Json): String
}
