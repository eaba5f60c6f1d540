/*
 * Singleton function that ignores any BaseData passed to it and always returns null.
 */
package com.dratetec.mobilesdk.drareria.internal

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

internal object DiscardBaseDataLambda : (BaseData) -> Any? {
    override fun invoke(p1: BaseData): Any? = null
}
