package app.sensor

/**
 * Written from its callers, which call no member on it: the process-exit executor that the hubs
 * build for `ProcessExitScheduler` (its delayed exit, `DelayedProcessExit`, is not in the tree), the
 * object `FilterEngineLoader` logs under, and the converter the flow sources and
 * `RepositoryFactory` take.
 */
class SensorConverter
