/*
 * Backs BtScanExtensions with the given context. The service-beacon switch and the tag list are
 * read anew on each access. The tag service beacon UUID and the three SVR UUIDs are fixed
 * constants.
 */
package com.talvario.sdk

import android.content.Context
import com.talvario.sdk.util.TagUtils
import java.util.UUID

internal class BtScanExtensionsImpl(private val context: Context) : BtScanExtensions {
    override val useServiceBeacon: Boolean
        get() = TagUtils.isServiceBeaconEnabled(context)

    override val btTagServiceBeacon: UUID = TagConstants.TAG_SERVICE_BEACON_UUID

    override fun getBt5ScanUuids(logTag: String): List<ByteArray> = TagController.getTags(context, logTag)

    override fun getBt5SvrScanUuids(): List<ByteArray> =
        listOf(TagConstants.SVR_UUID_ACTIVE, TagConstants.SVR_UUID_PARKED, TagConstants.SVR_UUID_INACTIVE)
}
