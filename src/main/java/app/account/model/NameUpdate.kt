/*
 * Serializable payload holding first and last names, encoded with the snake_case keys first_name
 * and last_name.
 */
package app.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.cmtfoundation.api.account.model.NameUpdate")
data class NameUpdate(
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String
)
