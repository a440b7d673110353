/*
 * Holds the help layout's views as final fields, so the help screen reaches its button, dotted
 * page indicator and ViewPager2 without looking each one up again; the constructor only stores
 * what it is given.
 */
package unnamed;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.zalneren.callsautoresponder.ui.HorizontalDottedProgress;

/** Views of the help screen's layout (R.layout.help). */
public final class HelpBinding {
    public final ConstraintLayout root;
    public final Button button;
    public final HorizontalDottedProgress progress;
    public final ViewPager2 pager;

    public HelpBinding(ConstraintLayout root, Button button, HorizontalDottedProgress progress, ViewPager2 pager) {
        this.root = root;
        this.button = button;
        this.progress = progress;
        this.pager = pager;
    }
}
