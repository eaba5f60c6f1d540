package delegates

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import zendesk.messaging.android.internal.conversationscreen.q_2

/**
 *
 * A [ListAdapter] implementation that supports multiple view holders by delegating
 * view types creation and binding to the delegates registered in [delegatesManager].
 *
 * @param <T> Type of the items displayed by the adapter.
 * @property delegatesManager Delegate manager.
 */
internal open class DelegatingListAdapter<T : Any>(
    diffCallback: q_2.a_2,
    private val delegatesManager: DelegateManager<List<T>>
) : ListAdapter<T, RecyclerView.ViewHolder>(diffCallback as DiffUtil.ItemCallback<T>) {

    /**
     * Delegates are tried in ascending view-type order, as SparseArrayCompat keeps keys sorted.
     * The first one that claims the position wins, so overlapping delegates resolve to the lowest
     * view type.
     */
    override fun getItemViewType(position: Int): Int {
        val currentItems: List<T> = currentList

        val nonNullDelegates = delegatesManager.delegates
        val delegatesCount = nonNullDelegates.size()
        for (i in 0 until delegatesCount) {
            val delegate = nonNullDelegates.valueAt(i)
            if (delegate?.isForViewType(position, currentItems) == true) {
                return nonNullDelegates.keyAt(i)
            }
        }
        // No delegate claims the position: fall back to view type 0.
        return 0
    }

    final override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val items = currentList
        // A full rebind without payloads. dispatchBind turns the null into an empty list.
        delegatesManager.dispatchBind(items, position, viewHolder, payloads = null)
    }

    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val delegate = delegatesManager.delegates.get(viewType)
        // A view type with no registered delegate gets a FallbackViewHolder, which dispatchBind
        // later leaves unbound.
        return delegate?.onCreateViewHolder(parent)
            ?: DelegateManager.FallbackViewHolder(FrameLayout(parent.context))
    }

    final override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val items = currentList
        delegatesManager.dispatchBind(items, position, holder, payloads)
    }
}
