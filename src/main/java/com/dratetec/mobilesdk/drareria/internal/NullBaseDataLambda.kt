/*
 * A mapper from BaseData that ignores its argument and always returns null.
 */
package com.dratetec.mobilesdk.drareria.internal

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

internal object NullBaseDataLambda : Function1<BaseData, Nothing?> {
    override fun invoke(p1: BaseData) = null
}
