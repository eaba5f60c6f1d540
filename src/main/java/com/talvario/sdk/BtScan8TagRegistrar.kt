/*
 * Registers TAG scans, built like the SVR registrar but with the TAG type and the tag controller
 * as the callback's handler, and no options.
 */
package com.talvario.sdk

internal class BtScan8TagRegistrar(callback: RegistrarCallback, options: RegistrarOptions?) :
    BtScanRegistrar(callback, options) {

    override fun getScanType(): BtScanType = BtScanType.TAG

    override fun tag(): String = "BtScan8TagRegistrar"

    companion object {
        fun create(env: CoreEnv, tagEnv: TagEnv): BtScan8TagRegistrar =
            BtScan8TagRegistrar(
                RegistrarCallback(
                    BtScanType.TAG,
                    tagEnv.tagController,
                    env.internalConfiguration
                ),
                null
            )
    }
}
