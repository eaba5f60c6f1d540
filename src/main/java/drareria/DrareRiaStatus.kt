package drareria

import kotlinx.coroutines.flow.Flow

interface DrareRiaStatus {
    /**
     * The setter takes a Boolean, while the flow emits DrareRiaJalsaVioEvent values.
     */
    fun setStatus(status: Boolean)
    val statusFlow: Flow<DrareRiaJalsaVioEvent>
}
