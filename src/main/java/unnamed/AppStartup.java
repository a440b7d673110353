/*
 * Runs the app's startup work inside the constructor. It first initializes the holder, then reads
 * the holder's application context. When that context is an Application, it registers the given
 * activity lifecycle callbacks on it and launches a StartupCallback coroutine in a scope built
 * from the given context.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public final class AppStartup {

    public final FirebaseAppHolder initializer;

    public final ScopeProvider scope;

    public AppStartup(
            FirebaseAppHolder initializer,
            ScopeProvider scope,
            CoroutineContext context,
            ActivityCallbacks handler
    ) {
        this.initializer = initializer;
        this.scope = scope;
        initializer.initialize();
        Context applicationContext = initializer.context.getApplicationContext();
        if ((applicationContext instanceof Application)) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(handler);
            // The coroutine starts only after the callbacks are registered, and it receives both
            // this object and the same handler.
            CursorUtil.launch(SdkUtils.createScope(context), null, null, new StartupCallback(this, handler, null, 14), 3);
        } else {
            // Any other Context type only has its class name computed and discarded, so nothing is
            // registered or launched.
            applicationContext.getClass().toString();
        }
    }
}
