/*
 * Bundles three dependencies into one data class, so equality, hashing and copy are generated from
 * them.
 */
package zentetra.config

import config.ConfigRefresher
import config.EffectiveConfigSource
import fgs.CmtFgsManager

data class CmtZenteTraConfiguration(
    val cmtFgsManager: CmtFgsManager,
    val sdkConfiguration: EffectiveConfigSource,
    val suspendedMode: ConfigRefresher
)
