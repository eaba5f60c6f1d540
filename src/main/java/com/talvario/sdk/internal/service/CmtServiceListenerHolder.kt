/*
 * Creates the app's trip recording service listener once, on first access: it loads the configured
 * class by name, instantiates it, attaches the context and asks the service for a listener. That
 * same first access also copies the listener and its notification channel id into companion
 * fields, so code without a holder instance can read them.
 */
package com.talvario.sdk.internal.service

import android.content.Context
import com.talvario.sdk.CmtService
import com.talvario.sdk.CmtServiceListener
import com.talvario.sdk.doAttachBaseContext
import com.talvario.sdk.types.ServiceConfiguration

class CmtServiceListenerHolder(
    private val context: Context,
    private val serviceConfiguration: ServiceConfiguration,
) {
    /**
     * The default lazy is synchronized, so concurrent first reads still create just one service
     * instance.
     */
    private val listenerLazy = lazy {
        @Suppress("UNCHECKED_CAST")
        val cmtServiceClass = Class.forName(
            serviceConfiguration.tripRecordingService.className
        ) as Class<CmtService>

        val clazz = cmtServiceClass.constructors.first()
        // newInstance() is called with no arguments, so the first constructor must take none, or
        // reflection throws.
        val cmtService = clazz.newInstance() as CmtService
        doAttachBaseContext(cmtService, context)

        val listener = cmtService.createListener(cmtService)

        legacyChannelId = listener.getNotificationChannelId(context)
        Companion.listener = listener

        listener
    }

    internal val listener: CmtServiceListener
        get() = listenerLazy.value

    companion object {
        var legacyChannelId: String? = null
            internal set

        var listener: CmtServiceListener? = null
            private set
    }
}
