package ui.loading

/**
 * State of a loading indicator.
 *
 * @property showLoadingIndicator whether the indicator is shown
 * @property indicatorColor color of the indicator
 */
data class LoadingIndicatorState(
    val showLoadingIndicator: Boolean = false,
    val indicatorColor: Int = 0
)
