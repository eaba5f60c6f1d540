package app.sensor

import kotlinx.coroutines.A_2

/**
 * All six flows share one type; implementers must supply every one.
 */
internal interface FlowSource {
    val primaryFlow: A_2
    val secondaryFlow: A_2
    val tertiaryFlow: A_2
    val quaternaryFlow: A_2
    val quinaryFlow: A_2
    val senaryFlow: A_2
}
