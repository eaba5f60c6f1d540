package app.sensor

/*
 * The state factories' chained steps over a state's configuration set, under the names the chains
 * use: the infraction check (`DrareRiaHelpers.addInfractionCheck`), the filter by the current
 * configuration (`DrareRiaHelpers.filterByConfiguration`), the restriction to it (the top-level
 * `filterByConfiguration`) and the sensor checks (`DrareRiaHelpers.applySensorChecks`).
 */

infix fun Set<TupleConfiguration>.filterBySdkConfiguration(sdkConfiguration: SnapshotProvider): Set<TupleConfiguration> =
    DrareRiaHelpers.addInfractionCheck(this, sdkConfiguration)

infix fun Set<TupleConfiguration>.filterByConfiguration(configuration: RecordingConfiguration): Set<TupleConfiguration> =
    DrareRiaHelpers.filterByConfiguration(this, configuration)

infix fun Set<TupleConfiguration>.restrictToConfiguration(configuration: RecordingConfiguration): Set<TupleConfiguration> =
    filterByConfiguration(this, configuration)

infix fun Set<TupleConfiguration>.applySensorChecks(sensorChecker: SensorChecker): Set<TupleConfiguration> =
    DrareRiaHelpers.applySensorChecks(this, sensorChecker)
