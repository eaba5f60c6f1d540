package com.talvario.sdk

/**
 * The core environment's circuit breaker over the server's settings. Nothing in the tree calls a
 * member of it; written from DefaultCoreEnv, its one caller.
 */
internal class CircuitBreaker private constructor(val configuration: InternalConfiguration) {
    companion object {
        @JvmStatic
        fun get(configuration: InternalConfiguration): CircuitBreaker = CircuitBreaker(configuration)
    }
}
