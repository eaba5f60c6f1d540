/*
 * Continuation for ModelDownloader.downloadWithParams: each resume records the delivered result,
 * marks label and re-enters downloadWithParams with null for its first argument and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.sensor.ModelDownloadRequest
import app.sensor.ModelDownloader

internal class ParamsContinuation(
    private val owner: ModelDownloader,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * source, key and params are fields the re-entered call can read, since its own first argument
     * is null.
     */
    var source: ModelDownloader? = null
    var key: ModelDownloadRequest? = null
    var params: Map<*, *>? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags a resumed call for the owner's state machine.
        this.label = this.label or Integer.MIN_VALUE
        return owner.downloadWithParams(null, this)
    }
}
