package app.sensor

/**
 * The merged flow operator under the names the tuple processor (kind 8: runs its action on each
 * configuration) and the phone-state collector (kind 6: the call-state infractions) build it by.
 */
typealias OperatorFlow = MultiModeFlow

typealias BoundFlowOperator = MultiModeFlow
