package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import java.util.Objects;

/**
 * Keeps the rows of ContactListAdapter sorted by their row id and tells the adapter of each change.
 * kind 0 holds BlockListData, kind 1 ContactData.
 */
public final class ItemCallback extends SortedListAdapterCallback<Object> {
    public final int kind;

    public ItemCallback(RecyclerView.Adapter adapter, int kind) {
        super(adapter);
        this.kind = kind;
    }

    private long idOf(Object item) {
        Integer id = kind == 0 ? ((BlockListData) item).recordId : ((ContactData) item).contact.id;
        return id != null ? id : 0L;
    }

    @Override
    public int compare(Object first, Object second) {
        return Long.compare(idOf(first), idOf(second));
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return Objects.equals(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(Object first, Object second) {
        return idOf(first) == idOf(second);
    }
}
