package app.zentetra.wiring

/**
 * The detecting stage's set of monitors, held as one value (ZenteTraMonitors); callers name only
 * the type.
 */
interface GlobalMonitors
