package drareria

/** Written from its one reader (`EngineState.isFeatureActive`): whether a feature is supported and enabled. */
data class FeatureFlags(val supported: Boolean, val enabled: Boolean)
