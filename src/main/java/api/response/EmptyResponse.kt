/*
 * Serializable response with one defaulted field, encoded under a fixed serial name.
 */
package api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.cmtfoundation.api.common.cmtApi.EmptyResponse")
data class EmptyResponse(val ignoreField: String = "")
