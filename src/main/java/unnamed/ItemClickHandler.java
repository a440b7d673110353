/*
 * A single item-click listener that serves four list UIs, chosen by kind. They are a popup list
 * that forwards the click to its owning AdapterView, the country list of CountryListSpinner, the
 * single-choice group list of GroupChooser, and an auto-complete field's drop-down. Each branch
 * reads the clicked entry from its target's adapter. Every branch except the group list then
 * closes its popup or dialog. The target is cast to the type its kind expects, so a mismatched
 * kind and target fail with ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.firebase.ui.auth.data.model.CountryInfo;
import com.firebase.ui.auth.ui.phone.CountryListSpinner;
import com.zalneren.callsautoresponder.screen.GroupChooser;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                PopupHolder popupHolder = (PopupHolder) obj;
                AdapterView adapterView2 = popupHolder.ownerView;
                // The owner's selection is set first. The owner's own click listener then runs,
                // but only if one is set, and receives the item id from the popup's list adapter.
                adapterView2.setSelection(i);
                if (adapterView2.getOnItemClickListener() != null) {
                    adapterView2.performItemClick(view, i, popupHolder.listAdapter.getItemId(i));
                }
                popupHolder.dismiss();
                return;
            case 1:
                CountryListSpinner countryListSpinner = (CountryListSpinner) obj;
                // A null item leaves the current country unchanged, but the dialog is still
                // dismissed.
                CountryInfo countryInfo = (CountryInfo) countryListSpinner.q.getItem(i);
                if (countryInfo != null) {
                    countryListSpinner.e(countryInfo.c, countryInfo.b);
                }
                countryListSpinner.t.dismiss();
                return;
            case 2:
                // A null view throws NullPointerException here, before anything is logged.
                view.getClass();
                Logger2.log("ListSelectedActivity", "onItemClick");
                GroupChooserHelper groupChooserHelper = (GroupChooser) obj;
                ArrayAdapter groupArrayAdapter = groupChooserHelper.groupAdapter;
                if (groupArrayAdapter != null) {
                    GroupItem groupItem = (GroupItem) groupArrayAdapter.getItem(i);
                    if (groupItem != null) {
                        // selectedId holds the id of the one selected group, or -1 for none.
                        // Clicking the item whose id equals selectedId keeps it selected. Clicking
                        // an item that is flagged selected but doesn't match selectedId clears it
                        // and resets selectedId to -1. Otherwise the clicked item is selected, the
                        // previously selected item is looked up by id and cleared, and selectedId
                        // takes the new id. Example: with selectedId 5, clicking id 7 selects 7,
                        // clears 5 and sets selectedId to 7.
                        long j2 = groupItem.id;
                        long j3 = groupChooserHelper.selectedId;
                        if (j2 == j3) {
                            groupItem.selected = true;
                        } else if (groupItem.selected) {
                            groupItem.selected = false;
                            groupChooserHelper.selectedId = -1;
                        } else {
                            groupItem.selected = true;
                            if (j3 >= 0) {
                                GroupArrayAdapter groupArrayAdapter2 = groupChooserHelper.groupAdapter;
                                groupArrayAdapter2.getClass();
                                GroupItem groupItem2 = groupArrayAdapter2.findItemById(groupChooserHelper.selectedId);
                                if (groupItem2 != null) {
                                    groupItem2.selected = false;
                                }
                            }
                            groupChooserHelper.selectedId = groupItem.id;
                        }
                        BaseAdapter baseAdapter = groupChooserHelper.groupAdapter;
                        baseAdapter.getClass();
                        // Invalidating the adapter makes the list redraw, so the changed selected
                        // flags become visible.
                        baseAdapter.notifyDataSetInvalidated();
                        return;
                    }
                    // A position with no item is only logged. The selection state is left
                    // unchanged.
                    LogFormatter.logValue(i, "Error click position : no return item for position ", "ListSelectedActivity");
                    return;
                }
                return;
            default:
                AutoCompleteField autoCompleteField = (AutoCompleteField) obj;
                PopupController popupController = autoCompleteField.popup;
                // A negative position means the click came from no concrete row. The item is then
                // the list's current selection while the popup is showing, or null otherwise.
                if (i < 0) {
                    if (popupController.popupWindow.isShowing()) {
                        obj = popupController.listView.getSelectedItem();
                    } else {
                        obj = null;
                    }
                } else {
                    obj = autoCompleteField.getAdapter().getItem(i);
                }
                // The field's text is set from the converted item before its listener runs, so the
                // listener sees the new text.
                autoCompleteField.setText(AutoCompleteField.convertItem(autoCompleteField, obj), false);
                AdapterView.OnItemClickListener onItemClickListener = autoCompleteField.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // When the view is null or the position is negative, view, position and id are
                    // all taken from the list's current selection while the popup is showing.
                    // Otherwise they become null, -1 and Long.MIN_VALUE, so the listener gets a
                    // consistent set of values.
                    if (view == null || i < 0) {
                        if (popupController.popupWindow.isShowing()) {
                            view = popupController.listView.getSelectedView();
                        } else {
                            view = null;
                        }
                        if (popupController.popupWindow.isShowing()) {
                            i = popupController.listView.getSelectedItemPosition();
                        } else {
                            i = -1;
                        }
                        if (popupController.popupWindow.isShowing()) {
                            j = popupController.listView.getSelectedItemId();
                        } else {
                            j = Long.MIN_VALUE;
                        }
                    }
                    // The listener gets the popup's list view as its parent, not the field itself.
                    onItemClickListener.onItemClick(popupController.listView, view, i, j);
                }
                popupController.dismiss();
                return;
        }
    }
}
