package com.dratetec.mobilesdk.drareria.internal.collectors.model

/** State-affecting data that only applies while the named state is the current one. */
interface PersistsState : StateAffecting {
    val stateName: String
}
