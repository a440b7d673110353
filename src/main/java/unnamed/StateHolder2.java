package unnamed;

import android.view.View;

/** Views of the about layout that the About screen keeps. */
public final class StateHolder2 {
    public View versionText;
    public View cancelButton;
    public View flashLogButton;
    public View sendLogButton;
    public View visitWebButton;
    public View debugLayout;
    public View progressBar;
    public View progressText;
    public View toolbar;
}
