package com.talvario.mobilesdk.fgs.internal

import fgs.CmtFgsManager
import api.FgsAccess
import notifications.NotificationManager

/**
 * API to access the service internals outside the service.
 */
object FgsAccessor : FgsAccess {

    /**
     * API to check the current FGS status and set whether the FGS is required.
     */
    override val fgsState: CmtFgsManager
        get() = fgsComponent.fgsStateProvider.get()

    override val fgsEvents: NotificationManager
        get() = fgsComponent.notificationProvider.get()

    /**
     * The holder is read on each access. Before the component is set, both properties throw
     * UninitializedPropertyAccessException.
     */
    private val fgsComponent: FgsComponent
        get() = FgsComponentHolder.component
            ?: throw UninitializedPropertyAccessException("lateinit property component has not been initialized")
}
