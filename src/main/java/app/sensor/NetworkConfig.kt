package app.sensor

/**
 * The Play-services state check under the name its bindings give it (`ResultMapper.mapRequest` binds it as
 * [Refreshable], as [RequestModel] is bound from the availability monitor).
 */
typealias NetworkConfig = RequestModel
