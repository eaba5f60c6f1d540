package com.talvario.mobilesdk.zentetra.internal.datasources.car

import androidx.car.app.connection.CarConnection

/**
 * Creates the [CarConnection] car connection.
 */
internal interface CarConnectionFactory {

    /**
     * Suspends so implementations can build the connection on another dispatcher.
     */
    suspend fun create(): CarConnection
}
