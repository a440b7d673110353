package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog with a progress bar, shown while a screen works: style 1 shows the percents done,
 * other styles an indeterminate bar.
 */
public class ProgressDialogFragment extends DialogFragment {
    public int style;
    public int titleId = -1;
    public ProgressBar bar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bar = style == 1 ? new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal) : new ProgressBar(inflater.getContext());
        if (titleId > 0 && getDialog() != null) {
            getDialog().setTitle(titleId);
        }
        return bar;
    }

    public void setProgress(int percent) {
        if (bar != null) {
            bar.setProgress(percent);
        }
    }
}
