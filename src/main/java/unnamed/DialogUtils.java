/*
 * Fills an AlertDialog builder with a title and message view inflated from dialog_custom_content,
 * instead of the builder's own title and message.
 */
package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalneren.smsautoreplytextmessagepro.R;

public final class DialogUtils {
    private DialogUtils() {
    }

    /** Puts a headline and a description (dialog_custom_content) into the dialog. */
    public static void setCustomContent(AlertDialog.Builder builder, LayoutInflater inflater, Resources resources, int titleRes, int messageRes) {
        // Inflated without a parent because the dialog takes the view through setView.
        View view = inflater.inflate(R.layout.dialog_custom_content, null);
        ((TextView) view.findViewById(R.id.dialog_content_title)).setText(resources.getString(titleRes));
        ((TextView) view.findViewById(R.id.dialog_content_message)).setText(resources.getString(messageRes));
        // setView replaces any view set earlier on the builder; the dialog still has to be created
        // and shown by the caller.
        builder.setView(view);
    }
}
