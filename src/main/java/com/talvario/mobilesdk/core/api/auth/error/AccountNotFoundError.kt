/*
 * An exception type with a fixed message, built without a cause.
 */
package com.talvario.mobilesdk.core.api.auth.error

class AccountNotFoundError : Exception("Account not found")
