package ui.loading

/**
 * Rendering of a loading indicator, created from a [Builder].
 *
 * @property state the current loading indicator state
 */
class LoadingIndicatorRendering(builder: Builder) {

    val state: LoadingIndicatorState = builder.state

    /**
     * Only the state is copied into a fresh builder, so later edits to that builder leave this
     * rendering unchanged.
     */
    fun toBuilder(): Builder = Builder().also { it.state = state }

    constructor() : this(Builder())

    /**
     * Mutable builder holding the [LoadingIndicatorState] of a rendering.
     */
    class Builder {
        var state: LoadingIndicatorState = LoadingIndicatorState()
        // The result replaces the held state; LocaleTag-style data classes are immutable, so
        // return a copy().
        fun update(stateUpdate: (LoadingIndicatorState) -> LoadingIndicatorState) {
            state = stateUpdate(state)
        }
    }
}
