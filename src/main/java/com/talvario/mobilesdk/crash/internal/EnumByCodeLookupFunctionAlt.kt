/*
 * Second label-to-CrashStage resolver with identical lookup behaviour.
 */
package com.talvario.mobilesdk.crash.internal

class EnumByCodeLookupFunctionAlt(private val map: Map<String, CrashStage>) : (Any?) -> CrashStage? {

    /**
     * Any key that is not a known label yields null.
     */
    override fun invoke(key: Any?): CrashStage? = map[key]

}
