/*
 * A stateless selector function that maps an impact record to its guid.
 */
package com.dratetec.mobilesdk.drareria.internal

import com.dratetec.mobilesdk.drareria.internal.impact.ImpactData

internal object GuidSelector : (ImpactData) -> Any? {
    override fun invoke(data: ImpactData): Any? = data.guid
}
