/*
 * Runnable acting on a popup controller: type 0 hides the list selection and relays out the list,
 * any other type re-shows the popup when its attached list cannot display every item.
 */
package unnamed;

import android.view.View;

public final class ViewTask implements Runnable {

    public final int type;

    public ViewTask(PopupController controller, int kind) {
        this.type = kind;
        this.owner = controller;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                DropDownListView listView = this.owner.list;
                if (listView != null) {
                    listView.setListSelectionHidden(true);
                    listView.requestLayout();
                }
                break;
            default:
                // Re-shows only when the list has more items than children and no more children
                // than visibleItemLimit, e.g. 20 items, 5 children, limit 8.
                View list = this.owner.list;
                if (list != null && list.isAttachedToWindow() &&
                        this.owner.list.getCount() > this.owner.list.getChildCount() &&
                        this.owner.list.getChildCount() <= this.owner.visibleItemLimit) {
                    this.owner.popup.setInputMethodMode(2);
                    this.owner.show();
                }
        }
    }

    // Fields:

    public final PopupController owner;
}
