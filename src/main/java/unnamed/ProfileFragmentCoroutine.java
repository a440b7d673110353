/*
 * Runs one of eight short UI actions for a profile screen as a suspend lambda, choosing the body
 * by the state number fixed at construction. The coroutine machinery calls create or invoke to get
 * a fresh instance bound to a new continuation, and invokeSuspend then runs the chosen body once
 * without suspending. The bodies turn off delete mode, check the alarm, Bluetooth,
 * notification-listener and contacts permissions and ask for missing ones, send a refresh of all
 * profiles, or read the default profile status id. Copies share only the fragment reference.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.zalneren.callsautoresponder.screen.ProfileFragment;

import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ProfileFragmentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the body that invokeSuspend runs: 0 to 6 pick their own case, and any other value
     * behaves as 7 because every switch falls to its default.
     */
    public final int state;

    public final ProfileFragment fragment;

    public ProfileFragmentCoroutine(ProfileFragment fragment, Continuation cont, int state) {
        super(2, cont);
        this.state = state;
        this.fragment = fragment;
    }

    /**
     * Copies this lambda with the same fragment and state onto the given continuation and ignores
     * the value argument. States outside 0 to 6 become 7 here.
     */
    @Override
    public final Continuation create(Object value, Continuation cont) {

        switch (state) {
            case 0:

                return new ProfileFragmentCoroutine(this.fragment, cont, 0);
            case 1:

                return new ProfileFragmentCoroutine(this.fragment, cont, 1);
            case 2:

                return new ProfileFragmentCoroutine(this.fragment, cont, 2);
            case 3:
                return new ProfileFragmentCoroutine(this.fragment, cont, 3);
            case 4:

                return new ProfileFragmentCoroutine(this.fragment, cont, 4);
            case 5:
                return new ProfileFragmentCoroutine(this.fragment, cont, 5);
            case 6:
                return new ProfileFragmentCoroutine(this.fragment, cont, 6);
            default:
                return new ProfileFragmentCoroutine(this.fragment, cont, 7);
        }
    }

    /**
     * Builds a fresh copy on the continuation p2 and runs it at once, ignoring p1. States 2 and 4
     * and the default return the body's result (a Boolean or an Integer); the other states drop it
     * and return Unit.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (state) {

            case 0: {
                var coroutine = new ProfileFragmentCoroutine(this.fragment, (Continuation) p2, 0);
                coroutine.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1:
                var coroutine2 = new ProfileFragmentCoroutine(this.fragment, (Continuation) p2, 1);
                coroutine2.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                var coroutine3 = new ProfileFragmentCoroutine(this.fragment, (Continuation) p2, 2);
                return coroutine3.invokeSuspend(Unit.INSTANCE);
            case 3:
                var coroutine4 = new ProfileFragmentCoroutine(this.fragment, (Continuation) p2, 3);
                coroutine4.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                var coroutine5 = new ProfileFragmentCoroutine(this.fragment, (Continuation) p2, 4);
                return coroutine5.invokeSuspend(Unit.INSTANCE);
            case 5:
                var coroutine6 = new ProfileFragmentCoroutine(this.fragment, (Continuation) p2, 5);
                coroutine6.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                var coroutine7 = new ProfileFragmentCoroutine(this.fragment, (Continuation) p2, 6);
                coroutine7.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                var coroutine8 = new ProfileFragmentCoroutine(this.fragment, (Continuation) p2, 7);
                return coroutine8.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        switch (state) {
            case 0:

                // Rethrows if the resumed value is a failed Result, so a body never runs after an
                // error.
                ResultKt.throwOnFailure(p1);
                fragment.turnDeleteMode(false);
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(p1);
                // Short-circuit order matters here. askAlarmManagerPermission is called only when
                // exact alarm permission is needed, and checkAutoResetPermissions runs when that
                // permission is not needed or when that call returns false.
                if (!fragment.needExactAlarmPermission()
                        || !fragment.askAlarmManagerPermission()) {
                    fragment.checkAutoResetPermissions();
                }
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(p1);

                var hostFragment = fragment;
                var context = hostFragment.requireContext();
                Runnable askBluetoothPermissions = fragment::askBluetoothPermissions;

                // From API 31 Bluetooth connecting and scanning need their own runtime
                // permissions; older versions gate Bluetooth discovery behind fine location.
                String[] permissions = Build.VERSION.SDK_INT < 31
                        ? new String[]{"android.permission.ACCESS_FINE_LOCATION"}
                        : new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"};

                int i = 0;
                boolean hasAllPermissions = true;

                while (i < permissions.length) {
                    String permission;
                    try {
                        permission = permissions[i];
                    } catch (ArrayIndexOutOfBoundsException e) {
                        NoSuchElementException exception = new NoSuchElementException(e.getMessage());
                        throw exception;
                    }

                    int next = i + 1;

                    // A result other than 0 (PERMISSION_GRANTED) stops at the first missing
                    // permission and asks only once. For example, on API 31 with connect granted
                    // and scan denied, index 0 passes, index 1 fails, the request runs and false
                    // is returned.
                    if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                        askBluetoothPermissions.run();
                        hasAllPermissions = false;
                        break;
                    }

                    i = next;
                }

                return hasAllPermissions;
            case 3:
                ResultKt.throwOnFailure(p1);
                Context requireContext = fragment.requireContext();
                // Each getClass call acts as a null check, throwing NullPointerException before a
                // null value is used.
                requireContext.getClass();
                String packageName = fragment.requireActivity().getApplicationContext().getPackageName();
                packageName.getClass();
                Dialog dialog = fragment.getReadNotificationPermissionAlertDialog();
                Set enabledListenersSet = NotificationManagerCompat.getEnabledListenerPackages(requireContext);
                enabledListenersSet.getClass();

                Logger2.log("PermissionsUtils", "askNotificationPermission enabledListenersSet:" + enabledListenersSet);
                // Notification access counts as granted when this app's package is among the
                // enabled listener packages. Without it the alert dialog is shown if one exists,
                // and the alarm is not activated.
                if (!enabledListenersSet.contains(packageName)) {
                    Logger2.log("PermissionsUtils", "activateProfile No notification permissions");
                    if (dialog != null) {
                        dialog.show();
                    }
                } else {
                    fragment.activateProfileAlarm();
                }
                return Unit.INSTANCE;
            case 4:
                ResultKt.throwOnFailure(p1);
                hostFragment = fragment;
                context = hostFragment.requireContext();
                Runnable readContactPermission = fragment::askReadContactsPermission;

                boolean hasReadContactPermission = true;
                // Same pattern as the Bluetooth case for a single permission: asks when
                // READ_CONTACTS is not granted and returns whether it already was.
                if (ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") != 0) {
                    readContactPermission.run();
                    hasReadContactPermission = false;
                }
                return hasReadContactPermission;

            case 5:

                ResultKt.throwOnFailure(p1);
                requireContext = fragment.requireContext();
                requireContext.getClass();
                // Refreshes all profiles in the engine (not from the background).
                StatusHandlerUtils.sendRefreshAllIntent(requireContext, false);

                return Unit.INSTANCE;
            case 6:
                ResultKt.throwOnFailure(p1);
                fragment.turnDeleteMode(false);
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(p1);

                // The status id is boxed as an Integer, which invoke hands back to the caller.
                return Integer.valueOf(fragment.getProfileViewModel().getDefaultProfileStatusId());
        }
    }
}
