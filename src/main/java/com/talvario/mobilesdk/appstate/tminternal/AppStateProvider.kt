package com.talvario.mobilesdk.appstate.tminternal

import kotlinx.coroutines.flow.Flow

/** The app's state over time (written from its implementation and its reader). */
internal interface AppStateProvider {
    fun observeState(): Flow<AppState>
}
