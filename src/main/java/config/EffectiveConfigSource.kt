package config

/** The SDK's effective configuration under the name the drive detector imports: [config2.EffectiveConfigSource]. */
typealias EffectiveConfigSource = config2.EffectiveConfigSource
