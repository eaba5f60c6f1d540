package com.talvario.cmtfoundation.api.configuration.permissionRequests.model

import kotlinx.serialization.Serializable

/**
 * How often each permission (by its Android name) was asked for, and whether the permission
 * walk-through was finished.
 */
@Serializable
data class PermissionRequests(
    val requests: Map<String, Int> = emptyMap(),
    val finishedPermissions: Boolean = false,
)
