/*
 * Constructs the androidx CarConnection on the dispatcher from DispatcherProvider, suspending the
 * caller until the new instance is returned.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.car

import android.content.Context
import androidx.car.app.connection.CarConnection
import concurrency.DispatcherProvider
import kotlinx.coroutines.withContext

internal class CarConnectionFactoryImpl(
    private val context: Context,
    private val dispatchers: DispatcherProvider,
) : CarConnectionFactory {

    override suspend fun create(): CarConnection =
        withContext(dispatchers.dispatcher()) {
            CarConnection(context)
        }
}
