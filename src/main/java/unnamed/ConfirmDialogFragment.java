/*
 * Builds a configurable alert dialog from fragment arguments: a title, message text or resource,
 * up to three buttons, and optional checkboxes. onCreateDialog reads each option from the argument
 * bundle and then feeds an AlertDialog.Builder. Button clicks go to AlertDialogClickListener with
 * indexes 0, 1 and 2, and checkbox changes go to DontShowAgainListener or CheckBoxTextListener. A
 * caller attaches its callback with setListener, and onDestroy drops it.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalneren.smsautoreplytextmessagepro.R;

public final class ConfirmDialogFragment extends DialogFragment {

    /**
     * Read from the "id" argument, or 0 when there is no argument bundle.
     */
    public int dialogId;
    public boolean shown;
    /**
     * Cleared in onDestroy, so the fragment stops referencing the callback once it is destroyed.
     */
    public DialogClickListener listener;

    public static final DialogFactory FACTORY = new DialogFactory(3);
    /**
     * Same instance as FACTORY under a second name.
     */
    public static final DialogFactory Companion = FACTORY;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        this.dialogId = arguments != null ? arguments.getInt("id") : 0;
        arguments = this.getArguments();
        // Bundle.getInt returns 0 for a missing key, so these Integers are null only when there is
        // no bundle at all. The later "> 0" tests reject both cases, so a title id of 0 adds no
        // title.
        Integer titleId = arguments != null ? arguments.getInt("title_id") : null;
        arguments = this.getArguments();
        Integer messageId = arguments != null ? arguments.getInt("message_id") : null;
        arguments = this.getArguments();
        String message = arguments != null ? arguments.getString("message") : null;
        arguments = this.getArguments();
        Integer positiveButtonId = arguments != null ? arguments.getInt("positive_btn_id") : null;
        arguments = this.getArguments();
        Integer negativeButtonId = arguments != null ? arguments.getInt("negative_btn_id") : null;
        arguments = this.getArguments();
        Integer neutralButtonId = arguments != null ? arguments.getInt("neutrale_btn_id") : null;
        arguments = this.getArguments();
        Integer checkboxTextId = arguments != null ? arguments.getInt("checkbox_text_id") : null;
        arguments = this.getArguments();
        // Both flags default to false, whether the key or the whole bundle is missing.
        boolean showDontShowAgain = arguments != null ? arguments.getBoolean("dont_show_again", false) : false;
        arguments = this.getArguments();
        boolean scrollable = arguments != null ? arguments.getBoolean("scroll_text", false) : false;
        arguments = this.getArguments();
        String dontShowSettings = arguments != null ? arguments.getString("dont_show_again_settings") : null;
        // A missing settings string becomes empty, so the checkbox listeners never receive null.
        if (dontShowSettings == null) {
            dontShowSettings = "";
        }

        AlertDialog.Builder dBuilder = new AlertDialog.Builder(this.requireActivity());
        if (titleId != null && titleId.intValue() > 0) {
            dBuilder.setTitle(titleId.intValue());
        }

        // In scrollable mode the message goes into the custom layout's text view, and that layout
        // always carries a "don't show again" checkbox.
        if (scrollable) {
            View layout = this.getLayoutInflater().inflate(R.layout.scrollable_with_checkbox_text_layout, null);
            TextView messageView = (TextView) layout.findViewById(R.id.text_message);
            if (messageId != null && messageId.intValue() > 0) {
                messageView.setText(messageId.intValue());
            }

            // This runs after the resource id, so a non-empty message string overrides a message
            // id when both are given.
            if (message != null && message.length() != 0) {
                messageView.setText(message);
            }

            CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkbox);
            checkBox.setText(R.string.dont_show_again);
            checkBox.setOnCheckedChangeListener(new DontShowAgainListener(this, dontShowSettings, 0));
            dBuilder.setView(layout);
        } else {
            if (messageId != null && messageId.intValue() > 0) {
                dBuilder.setMessage(messageId.intValue());
            }

            // As above, a non-empty string wins over a message resource.
            if (message != null && message.length() != 0) {
                dBuilder.setMessage(message);
            }
        }

        if (positiveButtonId != null && positiveButtonId.intValue() > 0) {
            // Index 0 marks positive, 1 negative and 2 neutral, which lets one listener class tell
            // the buttons apart.
            dBuilder.setPositiveButton(positiveButtonId.intValue(), new AlertDialogClickListener(this, 0));
        }

        if (negativeButtonId != null && negativeButtonId.intValue() > 0) {
            dBuilder.setNegativeButton(negativeButtonId.intValue(), new AlertDialogClickListener(this, 1));
        }

        if (neutralButtonId != null && neutralButtonId.intValue() > 0) {
            AlertDialogClickListener clickListener = new AlertDialogClickListener(this, 2);
            dBuilder.setNeutralButton(neutralButtonId.intValue(), clickListener);
        }

        // The dialog holds one custom view, so the last setView wins. A checkbox text id
        // replaces this view, and also the scrollable layout.
        if (showDontShowAgain && !scrollable) {
            View layout = this.getLayoutInflater().inflate(R.layout.checkbox, null);
            CheckBox cBox = (CheckBox) layout.findViewById(R.id.checkbox);
            cBox.setText(R.string.dont_show_again);
            cBox.setOnCheckedChangeListener(new DontShowAgainListener(this, dontShowSettings, 0));
            dBuilder.setView(layout);
        }

        if (checkboxTextId != null && checkboxTextId.intValue() > 0) {
            View layout = this.getLayoutInflater().inflate(R.layout.checkbox, null);
            CheckBox cBox = (CheckBox) layout.findViewById(R.id.checkbox);
            cBox.setText(checkboxTextId.intValue());
            cBox.setOnCheckedChangeListener(new CheckBoxTextListener(this, 0));
            dBuilder.setView(layout);
        }

        return dBuilder.create();
    }

    @Override
    public final void onDestroy() {
        // Drops the callback before the fragment goes away, so a late click cannot reach a stale
        // receiver.
        this.listener = null;
        super.onDestroy();
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // Adds this fragment under the given tag.
        manager.beginTransaction().add(this, tag).commit();
    }

    /**
     * Returns this so it can be chained onto construction before show.
     */
    public final ConfirmDialogFragment setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }
}
