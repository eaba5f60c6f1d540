package app.sensor

interface SessionFactory2 {

    fun create(stateConfig: StateConfigParams):ConfiguredState
}
