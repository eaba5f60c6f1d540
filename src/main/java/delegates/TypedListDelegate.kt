package delegates

import androidx.recyclerview.widget.RecyclerView

internal abstract class TypedListDelegate<I : T, T : Any?, VH : RecyclerView.ViewHolder> :
    AdapterDelegate<List<T>>() {

    final override fun isForViewType(
        position: Int,
        items: List<T>
    ): Boolean = isForItem(
        item = items[position],
        items = items
    )

    /**
     * Also gets the whole list, so a claim can depend on neighbouring items.
     */
    abstract fun isForItem(
        item: T,
        items: List<T>
    ): Boolean

    final override fun onBindViewHolder(
        items: List<T>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        @Suppress("UNCHECKED_CAST")
        onBindItem(item = items[position] as I, holder as VH, payloads)
    }

    abstract fun onBindItem(
        item: I,
        holder: VH,
        payloads: List<Any>
    )
}
