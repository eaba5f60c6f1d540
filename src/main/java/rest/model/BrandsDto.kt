/*
 * Serializable holder for a brands list; SerialName fixes the name used for its serialized type.
 */
package rest.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.guidekit.android.internal.rest.model.BrandsDto")
data class BrandsDto(val brands: List<MarkReadStatement>)
