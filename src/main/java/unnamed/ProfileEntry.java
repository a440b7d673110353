/*
 * Holds a profile, a response rule and an index together as one immutable value set by the
 * constructor.
 */
package unnamed;

public final class ProfileEntry {
    public final ExtendedPopupMenu profile;
    public final ResponseRule rule;
    public final int index;

    public ProfileEntry(ExtendedPopupMenu profile, ResponseRule rule, int index) {
        this.profile = profile;
        this.rule = rule;
        this.index = index;
    }
}
