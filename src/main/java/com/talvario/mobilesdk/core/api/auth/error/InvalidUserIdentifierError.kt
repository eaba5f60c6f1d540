/*
 * An exception with a fixed message, built without a cause.
 */
package com.talvario.mobilesdk.core.api.auth.error

class InvalidUserIdentifierError : Exception("Invalid user identifier")
