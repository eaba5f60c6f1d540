package com.talvario.sdk.internal.types

/**
 * The outcome of a background server task, from which a worker decides to succeed or retry.
 */
enum class NetworkResultStatus {
    SUCCESS,
    NO_ACTION,
    CLIENT_ERROR,
    CREDENTIALS_EXPIRED,
    NETWORK_FAILURE,
    LOCAL_FAILURE,
}
