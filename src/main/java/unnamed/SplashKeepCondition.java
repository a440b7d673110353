package unnamed;

import androidx.core.splashscreen.SplashScreen;

import com.zalneren.callsautoresponder.screen.MainActivity;

import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Keeps MainActivity's splash screen up while the start-up flag is set: the app's case 3 of the
 * merged MultiResultCallback, whose other cases are library code that stays out of the build.
 */
public final class SplashKeepCondition implements SplashScreen.KeepOnScreenCondition {
    public final Object target;

    public SplashKeepCondition(Object target) {
        this.target = target;
    }

    @Override
    public boolean shouldKeepOnScreen() {
        BooleanRef splashState = (BooleanRef) target;
        int defaultId = MainActivity.DEFAULT_ID;
        // The splash screen stays up while keepOnScreen is true.
        return splashState.element;
    }
}
