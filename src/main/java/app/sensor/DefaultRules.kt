package app.sensor

/** The no-input argument the screen-state spy factory (RulesHandler) takes and does not keep; written from that caller. */
class DefaultRules
