package com.dratetec.mobilesdk.drareria.internal

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/**
 * Written from its caller: the next-state function of a state that never leaves on its own data
 * (the one-CMT driving state, which the external detector ends); it gives no transition.
 */
object NoTransition : (BaseData) -> Any? {
    override fun invoke(data: BaseData): Any? = null
}
