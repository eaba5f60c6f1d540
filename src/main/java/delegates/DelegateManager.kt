package delegates

import android.view.View
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Delegate manager that delegates from the adapter. Based on a simple item view type in multi delegate adapter concept.
 *
 * @param <T> List of items to display the adapter.
 */
internal class DelegateManager<T : Any> {
    /**
     * Keyed by view type. It must be assigned before the adapter asks for a view type or binds;
     * reading it earlier throws.
     */
    lateinit var delegates: SparseArrayCompat<AdapterDelegate<T>>

    /**
     * Bind view holder. Implemented as a composite delegating pattern for a view holders system
     * which has separation of view types.
     *
     * @param items Items that make up the adapter.
     * @param position Index of the item in adapter.
     * @param viewHolder Target view holder.
     * @param payloads Payload that was passed to update the item.
     */
    fun dispatchBind(
        items: T,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>?
    ) {
        val viewType = viewHolder.itemViewType
        val delegate = delegates.get(viewType)

        // A view holder whose view type has no registered delegate is left unbound.
        delegate?.let {
            // A full bind passes null, which becomes the shared empty list, so delegates always
            // get a non-null payload list.
            val payloadsArg = payloads ?: EMPTY
            it.onBindViewHolder(items, position, viewHolder, payloadsArg)
        }
    }

    /**
     * Fallback holder class used when adapting from a delegate is unavailable.
     *
     * @param view The view to display.
     */
    class FallbackViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * One shared instance, so binds without payloads allocate nothing.
         */
        private val EMPTY = emptyList<Any>()
    }
}
