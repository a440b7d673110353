/*
 * Broadcast receiver whose behavior is chosen by a variant number fixed at construction. Variant 0
 * shows the string extra of an ACTION_SHOW_TOAST intent as a long toast. Every other variant waits
 * for the user-unlocked broadcast, sets up the notification handler through the application
 * context and then unregisters itself, so this setup runs once per registration.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

public final class AppBroadcastReceiver extends BroadcastReceiver {
    public final int variant;

    public AppBroadcastReceiver(int i) {
        this.variant = i;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int i = this.variant;
        // Calling getClass on both arguments throws a NullPointerException at once if either is
        // null.
        context.getClass();
        intent.getClass();
        switch (i) {
            case 0:
                if ("ACTION_SHOW_TOAST".equals(intent.getAction())) {
                    String stringExtra = intent.getStringExtra("EXTRA_TOAST_MESSAGE");
                    if (stringExtra != null) {
                        // The literal 1 is Toast.LENGTH_LONG; an intent without the message extra
                        // shows nothing.
                        Toast.makeText(context, stringExtra, 1).show();
                        return;
                    }
                    return;
                }
                return;
            default:
                String action = intent.getAction();
                if (kotlin.jvm.internal.Intrinsics.areEqual(action, "android.intent.action.USER_UNLOCKED")) {
                    Logger2.debug("UserUnlockedReceiver", "User unlocked, proceeding with initialization.");
                    Logger2.log("UserUnlockedReceiver", "initializeAfterUnlock");
                    Context application = null;
                    Context applicationContext = context.getApplicationContext();
                    // The handler is set up only when the application context is the app's own
                    // application class; otherwise only the unregister below still runs.
                    if (applicationContext instanceof CallsAutoresponderApplication) {
                        application = (CallsAutoresponderApplication) applicationContext;
                    }
                    if (application != null) {
                        Logger2.log("CallsAutoresponderApplication", "initializeUnlocked");
                        Context applicationContext2 = application.getApplicationContext();
                        applicationContext2.getClass();
                        NotificationHandler.sharedLock.getNotificationHandler(applicationContext2);
                    }
                    StatusHandlerUtils handler = ProfileState.statusActions;
                    // Unregistering from inside onReceive stops later unlock broadcasts reaching
                    // this instance; it requires that the receiver was registered on this same
                    // context.
                    context.unregisterReceiver(this);
                    return;
                }
                return;
        }
    }
}
