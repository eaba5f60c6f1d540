package com.talvario.mobilesdk.zentetra.internal.datasources.car

/**
 * Creates the [n.b] car connection.
 */
internal interface CarConnectionFactory {

    /**
     * Suspends so implementations can build the connection on another dispatcher.
     */
    suspend fun create(): n.b
}
