/*
 * An exception with one fixed message and no extra data.
 */
package com.talvario.mobilesdk.core.api.auth.error

class ExpiredPinError : Exception("PIN expired")
