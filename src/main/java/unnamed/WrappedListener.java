/*
 * Adapts a ProfileListener to OnChangeListener by holding it in a final field.
 */
package unnamed;

public final class WrappedListener implements OnChangeListener {
    public final ProfileListener listener;

    public WrappedListener(ProfileListener profileListener) {
        this.listener = profileListener;
    }
}
