/*
 * Serializable payload carrying one email string under a fixed serial name.
 */
package app.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.cmtfoundation.api.account.model.EmailUpdate")
data class EmailUpdate(
    val email: String
)
