/*
 * Settings decoded from integration JSON; listen has no default value.
 */
package apptimize

import kotlinx.serialization.Serializable

@Serializable
data class ApptimizeSettings(
    val listen: Boolean
)
