/*
 * ArrayAdapter with two behaviors, fixed by the constructor used. viewType 0 serves GroupChooser
 * with GroupItem rows. viewType 1 is a plain adapter over a given layout and list. For viewType 0,
 * addAll adds items one by one, getItemId returns each item's own id, and getView inflates
 * group_item rows, reuses view holders through the view tag, and colors rows by selection.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalneren.callsautoresponder.screen.GroupChooser;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.Collection;
import java.util.List;

public final class GroupArrayAdapter extends ArrayAdapter {

    /**
     * 0 from the GroupChooser constructor, 1 from the list constructor; never changed afterwards.
     */
    public final int viewType;
    /**
     * Holds the GroupChooser in mode 0; getView casts it, so mode 1 must never reach that branch.
     */
    public Object owner;

    public GroupItem findItemById(long itemId) {
        // Negative ids return null at once, without scanning.
        if (itemId < 0) {
            return null;
        }

        int count = this.getCount();

        for (int i = 0; i < count; ++i) {
            GroupItem groupItem = (GroupItem) this.getItem(i);
            // Linear scan that returns the first match and skips null entries.
            if (groupItem != null && groupItem.id == itemId) {
                return groupItem;
            }
        }

        return null;
    }

    @Override
    public void addAll(Collection collection) {
        switch (this.viewType) {
            case 0:
                // Unchecked cast: every element must be a GroupItem, or iteration throws
                // ClassCastException.
                for (GroupItem groupItem : (Collection<GroupItem>) collection) {
                    this.add(groupItem);
                }
                break;
            default:
                super.addAll(collection);
        }
    }

    @Override
    public long getItemId(int position) {
        switch (this.viewType) {
            case 0:
                GroupItem item = (GroupItem) this.getItem(position);
                // The item at this position must be non-null, or this throws.
                return item.id;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (this.viewType) {
            case 0: {
                GroupChooser chooser = (GroupChooser) this.owner;
                View view;
                TextViewHolder holder;
                // A fresh row is inflated and its holder stored in the tag, so recycled rows skip
                // inflation and view lookup.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) chooser.getSystemService("layout_inflater");
                    view = inflater.inflate(R.layout.group_item, parent, false);
                    holder = chooser.createViewHolder(inflater, view, parent);
                    view.setTag(holder);
                } else {
                    holder = (TextViewHolder) convertView.getTag();
                    view = convertView;
                }

                GroupItem data = (GroupItem) this.getItem(position);
                Logger2.log("GroupChooser", "showCustomData data=" + data);
                // createViewHolder must return a GroupViewHolder for this cast to hold.
                GroupViewHolder item = (GroupViewHolder) holder;
                // Both branches set visibility because rows are recycled, and a row reused from a
                // custom item would otherwise keep its custom section showing.
                if (data.isCustom) {
                    item.customName.setText(data.customName);
                    item.customDescription.setText(data.customDescription);
                    item.customContainer.setVisibility(View.VISIBLE);
                } else {
                    item.customContainer.setVisibility(View.GONE);
                }

                TextView textView = holder.textView;
                // The row text is the item's toString output.
                textView.setText(String.valueOf(data));

                // The background is set in both cases for the same recycling reason.
                if (data.selected) {
                    view.setBackgroundColor(chooser.getResources().getColor(R.color.selected_light_bg));
                } else {
                    view.setBackgroundColor(chooser.getResources().getColor(R.color.light_bg));
                }

                TextView titleView = holder.textView;
                if (titleView != null) {
                    titleView.setTextColor(chooser.getResources().getColor(R.color.text));
                }
                return view;
            }
            default:
                return super.getView(position, convertView, parent);
        }
    }

    /**
     * The first argument becomes the owner and the second the adapter's context.
     */
    public GroupArrayAdapter(final GroupChooser chooser, final GroupChooser context) {
        super(context, R.layout.group_item);
        this.viewType = 0;
        this.owner = chooser;
    }

    /**
     * Rows use the given layout resource and start with the given list.
     */
    public GroupArrayAdapter(final int resource, final Context context, final List items) {
        super(context, resource, items);
        this.viewType = 1;
    }

}
