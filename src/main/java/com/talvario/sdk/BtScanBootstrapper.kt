/*
 * Declares the scan bootstrapper contract: SVR and TAG registrars, a tag-scanning flag, and run,
 * restart and fail calls, some taking a BtScanRestart reason. It also covers the begin and finish
 * calls for tag linking and an RxJava observer for scan-start events that carry a BtScanVersion.
 */
package com.talvario.sdk

import io.reactivex.Observer

import com.talvario.sdk.bluetooth.BtScanVersion
import com.talvario.sdk.internal.types.BtScanRestart

interface BtScanBootstrapper {
    val svrRegistrar: BtScanRegistrar
    val tagRegistrar: BtScanRegistrar
    val isTagScanning: Boolean

    fun ping()
    fun toggle(locationTag: String, durationMs: Long)
    fun run()
    fun restart(reason: BtScanRestart)
    fun restartIfElapsed(reason: BtScanRestart)
    fun fail()
    fun beginLinkingTag()
    fun finishLinkingTag()
    fun subscribeToScanStartEvent(listener: Observer<BtScanVersion>)

    companion object {
        // get returns the instance held by SdkComponentImpl, and @JvmStatic exposes it to Java as
        // a static method.
        @JvmStatic
        fun get(): BtScanBootstrapper = SdkComponentImpl.instance.btScanBootstrapper
    }
}
