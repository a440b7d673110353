/*
 * Page-change listener whose three callbacks are empty, so selections, scrolls and scroll-state
 * changes are all ignored.
 */
package unnamed;

public final class PageChangeListener extends ScrollListenerBase {
    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
