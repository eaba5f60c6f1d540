package com.talvario.sdk

/**
 * Where a scan registrar's results go: the scan type, the listener that handles the tags found
 * and the SDK configuration. Written from its callers.
 */
class RegistrarCallback(
    val scanType: BtScanType,
    val listener: TagListener,
    val internalConfiguration: InternalConfiguration,
)
