/*
 * Holds one private self string, serialized by kotlinx.serialization under a fixed serial name.
 */
package app.drive

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.cmtfoundation.api.trips.model.v1.Links")
data class Links constructor(private val self: String)
