/*
 * Extends wq2, overriding c to pass hr2.a(type) and insets.d() to c.setInsets.
 */
package unnamed;

public class WindowInsetsAdapter extends wq2 {

    public WindowInsetsAdapter() {
    }

    public WindowInsetsAdapter(jr2 delegate) {
        super(delegate);
    }

    @Override
    public void c(int type, jz0 insets) {
        c.setInsets(hr2.a(type), insets.d());
    }
}
