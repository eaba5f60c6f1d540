package di

/**
 * The drive detector's root object graph under the name [ComponentHolder] builds it by: the
 * hand-wired [app.device.ZenteTraComponent2] (its bootstrapper, clock, event sink and activity
 * state providers are the members the holder, the receivers and the stages read).
 */
typealias ZenteTraComponent = app.device.ZenteTraComponent2
