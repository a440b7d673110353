/*
 * Long-press listener shared by several list screens. The case id given at construction decides
 * which screen, adapter, item and holder types the stored objects are cast to. On a long press it
 * switches the owning screen into delete mode. It then asks the adapter to flip the pressed item's
 * deletion mark, passing views from the holder so the adapter can redraw that row. Every branch
 * returns true.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.zalneren.callsautoresponder.screen.BlockList;
import com.zalneren.callsautoresponder.screen.PersonalizedContactList;
import com.zalneren.callsautoresponder.screen.ProfileFragment;
import com.zalneren.callsautoresponder.screen.ReportsDetailList;
import com.zalneren.callsautoresponder.screen.ReportsList;

public final class LongClickHandler implements View.OnLongClickListener {
    /**
     * List item
     */
    public final Object item;

    /**
     * Screen that owns the list
     */
    public final Object target;

    /**
     * Adapter
     */
    public final RecyclerView.Adapter<?> presenter;

    /**
     * View holder of the item
     */
    public final ViewHolder holder;
    /**
     * Selects the branch: 0 block list, 1 personalized contacts, 2 profiles, 3 report details, any
     * other value the report list. The stored objects must match that branch's types, or the casts
     * throw ClassCastException.
     */
    public final int caseId;

    public LongClickHandler(Object target, RecyclerView.Adapter<?> presenter, Object item, ViewHolder holder, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.presenter = presenter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        int i = caseId;
        ViewHolder itemHolder = holder ;
        Object itemModel = item;
        RecyclerView.Adapter<?> adapter = presenter;
        Object owner = target;
        switch (i){
            case 0:
                BlockList blockList=(BlockList) owner;
                 ContactListAdapter contactListAdapter=(ContactListAdapter) adapter;
                 BlockListData blockListData=(BlockListData) itemModel;
                 BlockListViewHolder blockListViewHolder=(BlockListViewHolder) itemHolder;
                   int blockState = BlockList.DEFAULT_STATE;
                    blockList.setDeleteMode(true);
                    // The mark is compared with Boolean.TRUE, so a null mark counts as unmarked
                    // and the item becomes marked.
                    contactListAdapter.applyBlockSelection(blockListData, blockListViewHolder.rowView, blockListViewHolder.selectionView, !java.util.Objects.equals(blockListData.markedAsDeleted, Boolean.TRUE));
                    // Returning true consumes the long press, so Android does not also deliver a
                    // click for it.
                    return true;
            case 1:
                PersonalizedContactList personalizedContactList= (PersonalizedContactList) owner;
                 ContactListAdapter contactListAdapter1=(ContactListAdapter) adapter;
                 ContactData contactData=(ContactData) itemModel;
                 PersonalizedContactHolder personalizedContactHolder=(PersonalizedContactHolder) itemHolder;
                 int contactState = PersonalizedContactList.DEFAULT_STATE;
                    personalizedContactList.setDeleteMode(true);
                    // The adapter receives the negated mark, so each long press toggles the item:
                    // unmarked becomes marked and marked becomes unmarked.
                    contactListAdapter1.applyPersonalizedSelection(contactData, personalizedContactHolder.rowView, personalizedContactHolder.selectionView, !contactData.markedAsDeleted );
                    return true;
            case 2:
                ProfileFragment profileFragment= (ProfileFragment) owner;
                 ProfileAdapter profileAdapter=(ProfileAdapter) adapter;
                 ProfileListItem profileListItem=(ProfileListItem) itemModel;
                 ProfileViewHolder profileItemViewHolder=(ProfileViewHolder) itemHolder;
                    profileFragment.turnDeleteMode(true);
                    // Profiles pass the type image and the marked-indicator views instead of row
                    // and selection views.
                    profileAdapter.markItemAsDeleted(profileListItem, profileItemViewHolder.typeImage, profileItemViewHolder.profileMarked, !profileListItem.markedDeleted);
                    return true;
            case 3:
                ReportsDetailList reportsDetailList= (ReportsDetailList) owner;
                 ReportsAdapter reportsAdapter=(ReportsAdapter) adapter;
                 DetailsLogRecord detailsLogRecord=(DetailsLogRecord) itemModel;
                 DetailViewHolder detailViewHolder=(DetailViewHolder) itemHolder;
                 int detailState = ReportsDetailList.DEFAULT_STATE;
                    reportsDetailList.turnDeleteMode(true);
                    reportsAdapter.markDetailAsDeleted(detailsLogRecord, detailViewHolder.rowView, detailViewHolder.selectionView, !detailsLogRecord.markedAsDeleted);
                    return true;
            default:
                ReportsList reportsList=(ReportsList) owner;
                 ReportsAdapter reportsAdapter1=(ReportsAdapter) adapter;
                 ReportItem generalLogRecord=(ReportItem) itemModel;
                 ListViewHolder listViewHolder=(ListViewHolder) itemHolder;
                    // The report list is switched through a static helper that takes the screen as
                    // its first argument.
                    ReportsList.turnDeleteMode(reportsList, true);
                    reportsAdapter1.markItemAsDeleted(generalLogRecord, listViewHolder.rowView, listViewHolder.selectionView, !generalLogRecord.markedAsDeleted);
                    return true;
        }

    }
}
