/*
 * A serializable registration payload holding email, registration token, program id and time zone,
 * which are written under snake_case keys. The properties are private, so code outside the class
 * cannot read them directly.
 */
package app.registration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.cmtfoundation.api.authentication.model.RegistrationParams")
data class RegistrationParams(
    @SerialName("email") private val email: String,
    @SerialName("reg_token") private val regToken: String,
    @SerialName("program_id") private val programId: String,
    @SerialName("time_zone") private val timeZone: String,
) {
    companion object {
    }
}
