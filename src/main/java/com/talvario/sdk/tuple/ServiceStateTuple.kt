package com.talvario.sdk.tuple

import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportance
import com.talvario.sdk.types.ServiceState

/**
 * The foreground service's state as the SDK records it: whether the service runs in the
 * foreground, the state its notification shows, and the app's process importance then. Written
 * from its caller (ServiceStateReporter); the tuple's kind name is this project's own.
 */
internal data class ServiceStateTuple(
    val isForeground: Boolean,
    val state: ServiceState,
    val appImportance: AppImportance,
) : WritableTuple("service_state", true)
