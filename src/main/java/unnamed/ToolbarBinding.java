/*
 * bind takes the inflated toolbar layout root, casts it to Toolbar and looks up the delete and
 * select-all buttons inside it; getRoot hands that same Toolbar back.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zalneren.smsautoreplytextmessagepro.R;

/** Views of layout toolbar: the bar and its delete-mode buttons. */
public final class ToolbarBinding implements ViewBinding {
    public final Toolbar toolbar;
    public final ImageView deleteButton;
    public final ImageView selectAllButton;

    public ToolbarBinding(Toolbar toolbar, ImageView deleteButton, ImageView selectAllButton) {
        this.toolbar = toolbar;
        this.deleteButton = deleteButton;
        this.selectAllButton = selectAllButton;
    }

    public static ToolbarBinding bind(View view) {
        // The cast throws ClassCastException if the view is not a Toolbar, so bind needs the
        // layout's root view itself.
        Toolbar toolbar = (Toolbar) view;
        return new ToolbarBinding(toolbar, toolbar.findViewById(R.id.btn_delete), toolbar.findViewById(R.id.btn_mark_all));
    }

    @Override
    public Toolbar getRoot() {
        return toolbar;
    }
}
