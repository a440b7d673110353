/*
 * Runnable that acts on a BaseProgressActivity by kind: kind 0 hides the progress view and resets
 * its shown time to zero, while any other kind finishes the activity.
 */
package unnamed;

public final class ActivityHideOrFinishRunnable implements Runnable {

    public final int kind;

    public final BaseProgressActivity activity;

    public ActivityHideOrFinishRunnable(BaseProgressActivity viewHolder, int i) {
        kind = i;
        activity = viewHolder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                BaseProgressActivity viewHolder = activity;
                viewHolder.progressShownTime = 0L;
                // 8 is View.GONE, so the hidden view also gives up its layout space.
                viewHolder.progressView.setVisibility(8);
                break;
            }
            default:
                activity.finish();
                return;
        }
    }

}
