/*
 * Holds the views of one report_list layout, each passed in already looked up, so a report screen
 * reaches its export button, progress bar, list and toolbar through fields. getRoot hands back the
 * top ConstraintLayout for the screen to show.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import android.widget.ProgressBar;

/** Views of layout report_list (used by both report screens). */
public final class ReportsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ExtendedFloatingActionButton exportBtn;
    /**
     * Shown by the export observers while an export starts or runs, and hidden for any other
     * export status.
     */
    public final ProgressBar progressBar;
    public final RecyclerView reportList;
    /**
     * The toolbar's own binding, nested, so its views are reached through it and not through this
     * class.
     */
    public final ToolbarBinding toolbarBinding;

    public ReportsBinding(ConstraintLayout root, ExtendedFloatingActionButton exportBtn, ProgressBar progressBar,
            RecyclerView reportList, ToolbarBinding toolbarBinding) {
        this.root = root;
        this.exportBtn = exportBtn;
        this.progressBar = progressBar;
        this.reportList = reportList;
        this.toolbarBinding = toolbarBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
