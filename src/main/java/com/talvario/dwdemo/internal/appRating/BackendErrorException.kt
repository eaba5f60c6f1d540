package com.talvario.dwdemo.internal.appRating

/** Thrown when a backend-served config the rating check needs is missing. */
class BackendErrorException(message: String, val type: GenericBackendErrorTypes) : Exception(message)

enum class GenericBackendErrorTypes { AppConfigMissing, AppRatingTextConfigMissing }
