package com.dratetec.mobilesdk.drareria.internal

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/**
 * Maps any [BaseData] to no result.
 */
internal object IgnoreBaseData : (BaseData) -> Any? {
    /**
     * Always returns null for every BaseData, whatever its subtype.
     */
    override fun invoke(t: BaseData) = null
}
