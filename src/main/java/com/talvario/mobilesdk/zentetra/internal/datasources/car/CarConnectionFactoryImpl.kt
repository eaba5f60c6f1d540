package com.talvario.mobilesdk.zentetra.internal.datasources.car

import android.content.Context
import coroutines.DispatcherProvider
import kotlinx.coroutines.withContext

internal class CarConnectionFactoryImpl(
    private val context: Context,
    private val dispatchers: DispatcherProvider,
) : CarConnectionFactory {

    override suspend fun create(): n.b =
        withContext(dispatchers.dispatcher()) {
            n.b(context)
        }
}
