package com.talvario.mobilesdk.crash.api.roadside

/**
 * Asks for emergency medical services, for a crash or (crashId null) on its own.
 */
public interface EmsService {
    public suspend fun requestEms(crashId: String?, extras: Map<String, Any>?)
}
