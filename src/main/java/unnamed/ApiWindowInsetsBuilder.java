/*
 * Builds an InsetsDelegate on top of the platform WindowInsets.Builder. Each setter converts its
 * WindowInsets2 argument with toPlatformInsets and stores it on that builder. Starting from an
 * existing delegate copies that delegate's platform insets into the builder. build calls
 * applyPendingInsets, builds the platform insets, and passes the base class's insets to the result
 * as overridden insets.
 */
package unnamed;

import android.view.WindowInsets;

public class ApiWindowInsetsBuilder extends InsetsBuilderBase {
    public final WindowInsets.Builder builder;

    public ApiWindowInsetsBuilder() {
        this.builder = WindowInsetsBuilders.create();
    }

    public ApiWindowInsetsBuilder(InsetsDelegate insetsDelegate) {
        super(insetsDelegate);
        WindowInsets platformInsets = insetsDelegate.toWindowInsets();
        // A delegate with no platform form gives a null here, which falls back to an empty builder
        // instead of failing.
        this.builder = platformInsets != null ? WindowInsetsBuilders.createFrom(platformInsets)
                : WindowInsetsBuilders.create();
    }

    @Override // unnamed.InsetsBuilderBase
    public InsetsDelegate build() {
        applyPendingInsets();
        // The second argument to fromWindowInsets is null, and the overridden insets are attached
        // to the result only afterwards.
        InsetsDelegate result = InsetsDelegate.fromWindowInsets(this.builder.build(), null);
        result.impl.setOverriddenInsets(this.insets);
        return result;
    }

    @Override // unnamed.InsetsBuilderBase
    public void setMandatorySystemGestureInsets(WindowInsets2 windowInsets2) {
        this.builder.setMandatorySystemGestureInsets(windowInsets2.toPlatformInsets());
    }

    @Override // unnamed.InsetsBuilderBase
    public void setStableInsets(WindowInsets2 windowInsets2) {
        this.builder.setStableInsets(windowInsets2.toPlatformInsets());
    }

    @Override // unnamed.InsetsBuilderBase
    public void setSystemGestureInsets(WindowInsets2 windowInsets2) {
        this.builder.setSystemGestureInsets(windowInsets2.toPlatformInsets());
    }

    @Override // unnamed.InsetsBuilderBase
    public void setSystemWindowInsets(WindowInsets2 windowInsets2) {
        this.builder.setSystemWindowInsets(windowInsets2.toPlatformInsets());
    }

    @Override // unnamed.InsetsBuilderBase
    public void setTappableElementInsets(WindowInsets2 windowInsets2) {
        this.builder.setTappableElementInsets(windowInsets2.toPlatformInsets());
    }
}
