package delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 *
 * Delegate class for adapters used to manage views within an adapter. The methods are similar to
 * [androidx.recyclerview.widget.RecyclerView.Adapter] methods.
 *
 */
abstract class AdapterDelegate<T : Any?> {

    /**
     * Check for whether this delegate is responsible for the view type in a position.
     *
     * @param position Index of the item in adapter.
     * @param items Items that make up the adapter.
     * @return True if delegate is responsible for item's view type, false otherwise.
     */
    abstract fun isForViewType(position: Int, items: T): Boolean

    /**
     * Create view holder.
     *
     * @param parent ViewGroup to create view holder.
     * @return Created view holder.
     */
    abstract fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    /**
     * Bind view holder.
     *
     * @param items Items that make up the adapter.
     * @param position Index of the item in adapter.
     * @param viewHolder Target view holder.
     * @param payloads Payload that was passed to update the item.
     */
    abstract fun onBindViewHolder(
        items: T,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    )
}
