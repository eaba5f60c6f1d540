package viewinfo

/**
 * Models that implement this interface can provide a content description.
 *
 */
interface ContentDescribable {
    /**
     * Returns the content description.
     */
    fun getContentDescription(): kotlin.String?

    /**
     * Returns the model's [InitState].
     */
    fun getProperties(): InitState?
}
