/*
 * Supplies six coroutine dispatchers under ordinal names; nothing shown here fixes which work runs
 * on which dispatcher.
 */
package app.sensor

import kotlinx.coroutines.CoroutineDispatcher

interface FlowSource {
    val primaryFlow: CoroutineDispatcher
    val secondaryFlow: CoroutineDispatcher
    val tertiaryFlow: CoroutineDispatcher
    val quaternaryFlow: CoroutineDispatcher
    val quinaryFlow: CoroutineDispatcher
    val senaryFlow: CoroutineDispatcher
}
