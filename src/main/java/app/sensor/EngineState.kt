package app.sensor

import drareria.FeatureFlags

/**
 * Written from its one reader (`isFeatureActive`, which nothing calls): the engine state's session,
 * its configuration and that configuration's feature flags.
 */
class EngineState(val session: Session) {
    class Session(val config: Config)

    class Config(val flags: FeatureFlags)
}
