/*
 * Result of a deferred schedule: whether the audience matched, plus an optional in-app message and
 * optional actions JSON, all exposed to Java as plain fields.
 */
package app.inapp

import com.urbanairship.iam.InAppMessage
import com.urbanairship.json.JsonValue

data class DeferredScheduleResult(
    @JvmField
    val isAudienceMatch: Boolean,
    @JvmField
    val message: InAppMessage?,
    @JvmField
    val actions: JsonValue?
) {
    companion object
}
