/*
 * Records how one scanned tag, keyed by its MAC address, was classified. Properties are publicly
 * readable but change only through the mark methods. The boolean marks only ever set true and
 * nothing clears them, while the two reason marks overwrite each other, so the last call wins.
 */
package com.talvario.sdk.internal.types

class TagScanMetaData(private val scannedMacAddress: String) {
    var tagIsActivated = false
        private set
    /**
     * Both reasons start as NONE, so a tag that was never linked or rejected reports NONE for each
     * of them.
     */
    var reasonSelectedForLinking = TagReasonForLinking.NONE
        private set
    var reasonRejected = TagReasonForRejection.NONE
        private set
    var isRequiredCompanyMatch = false
        private set
    var isSVRTag = false
        private set

    var isDriveWellGenericTag = false
        private set

    var isLinkMeBeacon = false
        private set

    var isServiceBeacon = false
        private set

    fun markTagActivated() {
        tagIsActivated = true
    }

    fun markReasonForLinking(reason: TagReasonForLinking) {
        reasonSelectedForLinking = reason
    }

    fun markLinkRejectionCause(reason: TagReasonForRejection) {
        reasonRejected = reason
    }

    fun markMatchesRequiredCompany() {
        isRequiredCompanyMatch = true
    }

    fun markSVRTag() {
        isSVRTag = true
    }

    fun markMatchesServiceBeacon() {
        isServiceBeacon = true
    }

    fun markDrivewellGenericTag() {
        isDriveWellGenericTag = true
    }

    // Linkme beacon tag
    fun markLinkMeBeacon() {
        isLinkMeBeacon = true
    }

    fun getScannedMacAddress() = scannedMacAddress

    /**
     * Arguments bind by position, so %8 takes the rejection reason and %9 the linking reason;
     * reordering either the template or the arguments swaps fields in the output. Enums print by
     * name.
     */
    override fun toString() = ("{" +
            "scanned_mac_address=%1\$s, " +
            "tag_is_activated=%2\$s, " +
            "is_drivewell_generic_tag=%3\$s, " +
            "is_linkme_beacon=%4\$s, " +
            "tag_matches_company=%5\$s, " +
            "is_svr_tag=%6\$s, " +
            "is_service_beacon=%7\$s, " +
            "reason_rejected=%8\$s, " +
            "reason_for_linking=%9\$s" +
            "}").format(
                scannedMacAddress,
                tagIsActivated,
                isDriveWellGenericTag,
                isLinkMeBeacon,
                isRequiredCompanyMatch,
                isSVRTag,
                isServiceBeacon,
                reasonRejected.name,
                reasonSelectedForLinking.name,
            )
}
