package app.sensor

/**
 * The no-input argument [DelegatingSensorFlowSourceFactory] and [AlternateOptionsHandler] take and do not keep: the sensor graph's
 * form of the class R8 merged into [MiscUtils], whose other members other graphs use.
 */
class DefaultOptions
