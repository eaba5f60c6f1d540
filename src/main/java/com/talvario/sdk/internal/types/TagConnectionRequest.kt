/*
 * Bundles a tag's reported status with an optional Base64 challenge into a connection request. The
 * secondary constructor builds it straight from a TagStatus and raw challenge bytes.
 */
package com.talvario.sdk.internal.types

import android.util.Base64
import com.talvario.sdk.types.Version

internal data class TagConnectionRequest(
    val tagMacAddress: String,
    private val tagConnectionNumber: Int,
    private val currentFirmwareVersion: Version,
    private val hardwareVersion: Version,
    val raw: LogChunk,
    val challenge: String?
) {
    /**
     * With Base64.DEFAULT the encoded challenge includes line breaks, ending with a newline.
     */
    constructor(ts: TagStatus, bs: ByteArray?) : this(
        tagMacAddress = ts.tagMacAddress,
        tagConnectionNumber = ts.countConnections,
        currentFirmwareVersion = ts.currentFirmwareVersion,
        hardwareVersion = ts.hardwareVersion,
        raw = ts.rawStatus,
        // The challenge bytes are sent Base64-encoded; no bytes means no challenge
        challenge = bs?.let { Base64.encodeToString(it, Base64.DEFAULT) }
    )
}
