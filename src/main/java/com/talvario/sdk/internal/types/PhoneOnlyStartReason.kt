package com.talvario.sdk.internal.types

/**
 * Why the phone-only drive detector started a trip; it travels as an intent extra with the
 * trip-start command. Written from its callers, which name no constant.
 */
enum class PhoneOnlyStartReason
