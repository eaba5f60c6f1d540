/*
 * Contract for types that expose one read-only identifier string.
 */
package com.talvario.mobilesdk.core.internal

internal interface SdkIdentifier {

    val identifier: String
}
