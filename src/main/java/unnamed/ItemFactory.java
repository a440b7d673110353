/*
 * Sorts ProfileListItem rows in ascending order of profile id. compare and areItemsTheSame both
 * use that id, so adding a row whose id is already present replaces the existing row. A null id
 * counts as -1 and sorts before positive ids.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedListAdapterCallback;

/** Keeps the profile rows sorted by id and reports changes to the adapter. */
public final class ItemFactory extends SortedListAdapterCallback<ProfileListItem> {
    public ItemFactory(RecyclerView.Adapter<?> adapter, int kind) {
        super(adapter);
    }

    @Override
    public int compare(ProfileListItem o1, ProfileListItem o2) {
        return Integer.compare(idOf(o1), idOf(o2));
    }

    @Override
    public boolean areContentsTheSame(ProfileListItem oldItem, ProfileListItem newItem) {
        // Because this is false, SortedList reports every replaced row as changed, and the adapter
        // rebinds it even when nothing differs.
        return false;
    }

    @Override
    public boolean areItemsTheSame(ProfileListItem item1, ProfileListItem item2) {
        return idOf(item1) == idOf(item2);
    }

    private static int idOf(ProfileListItem item) {
        return item.profile.id != null ? item.profile.id : -1;
    }
}
