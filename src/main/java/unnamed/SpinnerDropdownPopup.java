/*
 * Shows an AppCompatSpinner's choices in a modal single-choice dialog instead of a dropdown.
 * setAdapter and setPromptText store the list and title. show builds and opens the dialog, and
 * onClick applies the chosen row to the spinner and then closes the dialog. Offset, gravity and
 * background setters are ignored, and their getters return fixed values.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

public final class SpinnerDropdownPopup implements DropdownPopupApi, DialogInterface.OnClickListener {
    public DropdownAdapter adapter;
    public AlertDialogBuilder2 dialog;
    public CharSequence hintText;
    public final AppCompatSpinner spinner;

    public SpinnerDropdownPopup(AppCompatSpinner spinner) {
        this.spinner = spinner;
    }

    @Override // unnamed.DropdownPopupApi
    public void setAdapter(ListAdapter listAdapter) {
        // The adapter must be a DropdownAdapter; any other ListAdapter throws ClassCastException
        // here.
        this.adapter = (DropdownAdapter) listAdapter;
    }

    @Override // unnamed.DropdownPopupApi
    public void setPromptText(CharSequence charSequence) {
        this.hintText = charSequence;
    }

    @Override // unnamed.DropdownPopupApi
    public CharSequence getHintText() {
        return this.hintText;
    }

    @Override // unnamed.DropdownPopupApi
    public void dismiss() {
        // Clearing the field after dismissing makes isShowing return false and lets dismiss be
        // called again harmlessly.
        AlertDialogBuilder2 alertDialogBuilder2 = this.dialog;
        if (alertDialogBuilder2 != null) {
            alertDialogBuilder2.dismiss();
            this.dialog = null;
        }
    }

    @Override // unnamed.DropdownPopupApi
    public boolean isShowing() {
        AlertDialogBuilder2 alertDialogBuilder2 = this.dialog;
        if (alertDialogBuilder2 != null) {
            return alertDialogBuilder2.isShowing();
        }
        return false;
    }

    @Override // unnamed.DropdownPopupApi
    public void setHorizontalOffset(int i) {
    }

    @Override // unnamed.DropdownPopupApi
    public void setBackgroundDrawable(Drawable drawable) {
    }

    @Override // unnamed.DropdownPopupApi
    public int getPromptPosition() {
        return 0;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        AppCompatSpinner spinner = this.spinner;
        // The selection is set before the item-click callback, so a listener that reads the
        // spinner sees the new position. A null view is passed, so the listener must not rely on
        // it.
        spinner.setSelection(i);
        if (spinner.getOnItemClickListener() != null) {
            spinner.performItemClick(null, i, this.adapter.getItemId(i));
        }
        dismiss();
    }

    @Override
    public int getVerticalOffset() {
        return 0;
    }

    @Override
    public Drawable getBackground() {
        return null;
    }

    @Override
    public void setVerticalOffset(int verticalOffset) {
    }

    @Override
    public void setDropDownGravity(int gravity) {
    }

    @Override
    public void show(int textDirection, int textAlignment) {
        // Without an adapter there is nothing to list, so no dialog is created.
        if (this.adapter == null) {
            return;
        }
        AppCompatSpinner spinner = this.spinner;
        AlertDialogBuilder builder = new AlertDialogBuilder(spinner.getPopupContext());
        DialogParams params = (DialogParams) builder.params;
        CharSequence hintText = this.hintText;
        // The title is set only when a prompt was given; otherwise the dialog has no title.
        if (hintText != null) {
            params.title = hintText;
        }
        DropdownAdapter adapter = this.adapter;
        // The spinner's current selection becomes the checked row; for example, if position 2 is
        // selected, the dialog opens with row 2 checked.
        int selectedItemPosition = spinner.getSelectedItemPosition();
        // Single-choice list checked at the spinner's current selection
        params.adapter = adapter;
        params.onClickListener = this;
        params.checkedItem = selectedItemPosition;
        params.isSingleChoice = true;
        AlertDialogBuilder2 alertDialogBuilder2 = builder.create();

        // Stored before show so that isShowing and dismiss act on this dialog.
        this.dialog = alertDialogBuilder2;
        // The list view exists once create has run, so the caller's text direction and alignment
        // are applied after create and before show.
        View listView = alertDialogBuilder2.controller.listView;
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        this.dialog.show();
    }
}
