package app.sensor

/**
 * Written from its callers: `CombiningFactory` 22 builds it over the two transition channels
 * (`StandaloneFactory` 10 and 13), `BindingFactory` 10 hands it to the recording controller as its
 * mode configurator. The member the controller calls (`configure`) waits for its input type.
 */
class ModeStateFactory(
    val transitions: EventSource2,
    val latestTransition: EventSource2,
)
