package com.talvario.sdk

import android.content.Context
import android.content.Intent
import com.talvario.sdk.bluetooth.BtScanVersion
import com.talvario.sdk.internal.types.BtScanRestart
import com.talvario.sdk.util.TagUtils
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

/**
 * Builds the legacy (BT4) scan bootstrapper, used unless the configuration asks for BT8 only.
 * Written from SdkModule, its one caller.
 */
internal class LegacyBtScanBootstrapperFactory(
    private val context: Context,
    private val internalConfiguration: InternalConfiguration,
) {
    fun create(): BtScanBootstrapper = LegacyBtScanBootstrapper(context, internalConfiguration)
}

/**
 * Scans through the scan service BtScan4Service: every run, restart, ping or toggle (re)starts it,
 * which prolongs its self-stop timeout; fail and tag linking stop it.
 */
internal class LegacyBtScanBootstrapper(
    private val context: Context,
    private val internalConfiguration: InternalConfiguration,
) : BtScanBootstrapper {
    private val scanStartEvents = PublishSubject.create<BtScanVersion>()

    @Volatile
    private var linkingTag = false

    override val svrRegistrar: BtScanRegistrar by lazy {
        registrar(BtScanType.SVR, SvrTagHandler.getInstance(context)!!)
    }

    override val tagRegistrar: BtScanRegistrar by lazy {
        registrar(BtScanType.TAG, TagController.get(context))
    }

    override val isTagScanning: Boolean
        get() = !linkingTag && TagUtils.canBtScan(context)

    override fun run() = start("run")

    override fun ping() = start("ping")

    override fun toggle(locationTag: String, durationMs: Long) = start("toggle $locationTag")

    override fun restart(reason: BtScanRestart) = start("restart $reason")

    override fun restartIfElapsed(reason: BtScanRestart) = start("restartIfElapsed $reason")

    override fun fail() = stop()

    override fun beginLinkingTag() {
        linkingTag = true
        stop()
    }

    override fun finishLinkingTag() {
        linkingTag = false
        start("finishLinkingTag")
    }

    override fun subscribeToScanStartEvent(listener: Observer<BtScanVersion>) {
        scanStartEvents.subscribe(listener)
    }

    private fun start(reason: String) {
        if (linkingTag) return
        CLog.i(TAG, "start: $reason")
        try {
            context.startService(Intent(context, BtScan4Service::class.java).setAction(reason))
            scanStartEvents.onNext(BtScanVersion.BT4)
        } catch (e: IllegalStateException) {
            // Background start not allowed; the next trigger in the foreground starts it.
            CLog.w(TAG, "start: $e")
        }
    }

    private fun stop() {
        context.stopService(Intent(context, BtScan4Service::class.java))
    }

    private fun registrar(type: BtScanType, listener: TagListener) =
        object : BtScanRegistrar(RegistrarCallback(type, listener, internalConfiguration), null) {
            override fun getScanType() = type

            override fun tag() = "LegacyBtScanRegistrar"
        }

    private companion object {
        const val TAG = "LegacyBtScanBootstrapper"
    }
}
