package com.talvario.mobilesdk.crash.api.roadside

/**
 * Asks for a tow truck, for a crash or (crashId null) on its own.
 */
public interface TowService {
    public suspend fun requestTow(crashId: String?, extras: Map<String, Any>?)
}
