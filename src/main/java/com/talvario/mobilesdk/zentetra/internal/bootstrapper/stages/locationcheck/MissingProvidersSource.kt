/*
 * Declares a flow of lists of location provider names, which LocationCheckStageImpl implements.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.locationcheck

import kotlinx.coroutines.flow.Flow

internal interface MissingProvidersSource {

    val missingProviders: Flow<List<String>>
}
