/*
 * An exception with one fixed message and no fields.
 */
package com.talvario.mobilesdk.core.api.auth.error

class TooManyRequestsError : Exception("Too many requests")
