package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.permissioncheck

/**
 * Listener types of the permission check stage.
 */
internal interface PermissionStageListener {

    /**
     * Callback for permission-related events of the permission check stage.
     */
    interface Callback
}
