/*
 * An exception with a fixed message and no fields.
 */
package com.talvario.mobilesdk.core.api.auth.error

class InvalidRegistrationTokenError : Exception("Invalid registration token")
