/*
 * Builds platform window insets that start fully consumed, then applies stable and system-window
 * values set on it. The no-argument constructor gets the starting object by reflection: it copies
 * the platform's CONSUMED constant when that field can be read, and otherwise constructs insets
 * from an empty Rect. Each reflective lookup runs at most once per process, because a checked flag
 * is set whether or not it succeeds. build() runs the inherited type-inset step, wraps the
 * platform object and then pushes the per-type and stable values onto the wrapper.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class ConsumedWindowInsetsBuilder extends InsetsBuilder {

    /**
     * Cached reflective handle to the CONSUMED field, or null when the lookup failed.
     */
    public static Field consumedField;
    /**
     * Set after the first lookup attempt, so a failed lookup is never retried.
     */
    public static boolean consumedFieldChecked;
    /**
     * Cached Rect constructor used as the fallback, or null when it is not available.
     */
    public static Constructor insetsConstructor;
    public static boolean insetsConstructorChecked;

    /**
     * Stable insets kept until build(), which applies them to the wrapper instead of to
     * platformInsets.
     */
    public InsetValues insetsBuilderState;
    /**
     * May be null when both reflective strategies fail; setSystemWindowInsets then does nothing.
     */
    public WindowInsets platformInsets;

    public ConsumedWindowInsetsBuilder() {
        this.platformInsets = createConsumedInsets();
    }

    /**
     * Starts from the delegate's existing platform insets instead of consumed ones.
     */
    public ConsumedWindowInsetsBuilder(InsetsDelegate delegate) {
        super(delegate);
        this.platformInsets = delegate.toWindowInsets();
    }

    private static WindowInsets createConsumedInsets() {
        if (!consumedFieldChecked) {
            try {
                consumedField = WindowInsets.class.getDeclaredField("CONSUMED");
            } catch (ReflectiveOperationException unused) {
            }
            consumedFieldChecked = true;
        }
        Field field = consumedField;
        if (field != null) {
            try {
                WindowInsets windowInsets = (WindowInsets) field.get(null);
                if (windowInsets != null) {
                    // Returns a copy made with the copy constructor, so later replace calls never
                    // work on the shared constant.
                    return new WindowInsets(windowInsets);
                }
            } catch (ReflectiveOperationException unused2) {
            }
        }
        if (!insetsConstructorChecked) {
            try {
                insetsConstructor = WindowInsets.class.getConstructor(Rect.class);
            } catch (ReflectiveOperationException unused3) {
            }
            insetsConstructorChecked = true;
        }
        Constructor constructor = insetsConstructor;
        if (constructor != null) {
            try {
                // An empty Rect gives zero on all four sides.
                return (WindowInsets) constructor.newInstance(new Rect());
            } catch (ReflectiveOperationException unused4) {
            }
        }
        return null;
    }

    @Override // unnamed.InsetsBuilder
    public InsetsDelegate build() {
        // Runs before wrapping so that insetsByType is filled when it is copied onto the wrapper.
        applyInsetTypes();
        InsetsDelegate insetsDelegateG = InsetsDelegate.wrap(this.platformInsets, null);
        insetsDelegateG.impl.setOverriddenInsets(this.insetsByType);
        insetsDelegateG.impl.setStableInsets(this.insetsBuilderState);
        return insetsDelegateG;
    }

    @Override // unnamed.InsetsBuilder
    public void setStableInsets(InsetValues insetValues) {
        this.insetsBuilderState = insetValues;
    }

    @Override // unnamed.InsetsBuilder
    public void setSystemWindowInsets(InsetValues insetValues) {
        WindowInsets windowInsets = this.platformInsets;
        if (windowInsets != null) {
            // replaceSystemWindowInsets returns a new object, so the field has to be reassigned.
            this.platformInsets = windowInsets.replaceSystemWindowInsets(insetValues.left, insetValues.top, insetValues.right, insetValues.bottom);
        }
    }
}
