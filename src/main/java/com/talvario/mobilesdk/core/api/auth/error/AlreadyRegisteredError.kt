/*
 * An exception type with a fixed message and no fields.
 */
package com.talvario.mobilesdk.core.api.auth.error

class AlreadyRegisteredError : Exception("Already registered")
