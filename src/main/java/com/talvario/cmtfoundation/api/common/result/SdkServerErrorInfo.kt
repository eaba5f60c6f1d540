/*
 * Holds the field names that a server error reports as conflicting.
 */
package com.talvario.cmtfoundation.api.common.result

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization needs this annotation to encode and decode the class.
 */
@Serializable
data class SdkServerErrorInfo(val conflictFields: List<String>)
