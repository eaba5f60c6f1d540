/*
 * Declares a factory that builds a ConfiguredState from StateConfigParams.
 */
package app.sensor

interface MovementStateMachineFactoryContract {
    fun create(cfg: StateConfigParams): ConfiguredState
}
