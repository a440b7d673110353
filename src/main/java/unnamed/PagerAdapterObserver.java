/*
 * Reacts to data-change notifications by routing all four change callbacks to a(), whose effect
 * depends on the kind chosen at construction.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerAdapterObserver extends du1 {
    public final Object target;
    public final int kind;

    public PagerAdapterObserver(Object object, int i) {
        super();
        this.kind = i;
        this.target = object;
    }

    @Override
    public final void a() {
        // Kind 0 treats target as a ViewPager2 and sets two of its flags; any other kind treats it
        // as an ActivityRequestBinding and calls onDataChanged, so a target of the wrong type
        // throws ClassCastException.
        switch (kind) {
            case 0:
                ((ViewPager2) target).e = true;
                ((ViewPager2) target).t.l = true;
                return;
            default:
                ((ActivityRequestBinding) target).onDataChanged();
                return;
        }
    }

    @Override
    public final void b(Object obj, int i, int i2) {
        a();
    }

    @Override
    public final void c(int i, int i2) {
        a();
    }

    @Override
    public final void d(int i, int i2) {
        a();
    }

    @Override
    public final void e(int i, int i2) {
        a();
    }
}
