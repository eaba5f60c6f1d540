/*
 * Contract for building a ConfiguredState from state configuration parameters.
 */
package app.sensor

interface ConfiguredStateFactory {

    fun create(stateConfig: StateConfigParams):ConfiguredState
}
