/*
 * Feeds MainActivity's drawer from a private list of menu items. setItems replaces the whole list
 * and triggers a redraw. getGroupView fills a recycled or newly inflated row with the heading,
 * title, label and icon. The child methods report no children, so each item is only a group row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of MainActivity's drawer: one group row per DrawerMenuItem, no children. A row shows
 * its group heading when the heading differs from the row before.
 */
public final class ActivityCallbacks2 extends BaseExpandableListAdapter {
    public Context host;
    public DrawerMenuClickListener listener;
    /**
     * The adapter keeps its own copy, so later changes to the caller's list do not show until
     * setItems is called again.
     */
    private final List<DrawerMenuItem> items = new ArrayList<>();

    public ActivityCallbacks2(Context host, DrawerMenuClickListener listener) {
        this.host = host;
        this.listener = listener;
    }

    public final void setItems(List<DrawerMenuItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero children means no group ever expands into child rows.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The item's own id is used, and hasStableIds returning true relies on ids being unique
        // and staying with their items.
        return items.get(groupPosition).id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row may still show another item's heading, label or icon, which is why each
        // branch below sets the visibility in both cases.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_list_item, parent, false);
        DrawerMenuItem item = items.get(groupPosition);
        TextView heading = view.findViewById(R.id.heading);
        // Headings compare by value through Integer.equals. For headings A, A, B, none the rows
        // show A, hide, show B, hide. The first row compares against null, so it shows its heading
        // whenever it has one.
        Integer previous = groupPosition > 0 ? items.get(groupPosition - 1).headingRes : null;
        if (item.headingRes != null && !item.headingRes.equals(previous)) {
            heading.setText(item.headingRes);
            heading.setVisibility(View.VISIBLE);
        } else {
            heading.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.title)).setText(item.title);
        TextView label = view.findViewById(R.id.label);
        if (item.labelRes != null) {
            label.setText(item.labelRes);
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.GONE);
        }
        ImageView icon = view.findViewById(R.id.icon);
        if (item.icon != null) {
            // The icon is an Integer resource id and is unboxed only after the null check.
            icon.setImageResource(item.icon);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
