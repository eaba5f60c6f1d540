/*
 * Registers SVR scans: it fixes the scan type to SVR, and create wires a RegistrarCallback to the
 * SVR tag handler and the shared internal configuration, with no options.
 */
package com.talvario.sdk

internal class BtScan8SvrRegistrar(callback: RegistrarCallback, options: RegistrarOptions?) :
    BtScanRegistrar(callback, options) {

    override fun getScanType(): BtScanType = BtScanType.SVR

    override fun tag(): String = "BtScan8SvrRegistrar"

    companion object {
        fun create(env: CoreEnv, tagEnv: TagEnv): BtScan8SvrRegistrar =
            BtScan8SvrRegistrar(
                RegistrarCallback(
                    BtScanType.SVR,
                    tagEnv.svrTagHandler,
                    env.internalConfiguration
                ),
                null
            )
    }
}
