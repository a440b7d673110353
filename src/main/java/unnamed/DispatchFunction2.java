/*
 * Runs one of several bound no-argument actions on the stored receiver, chosen by dispatchId:
 * contact-permission prompts, thread-name and main-looper checks, profile fragment actions, and
 * shutting down a database. The thread checks return a Boolean result, and every other case
 * returns UnitValue.INSTANCE. Any Throwable raised inside a case, checked or not, reaches the
 * caller unchanged through rethrow.
 */
package unnamed;

import android.os.Looper;

import com.zalneren.callsautoresponder.screen.ContactsPickerActivity;
import com.zalneren.callsautoresponder.screen.GroupChooser;
import com.zalneren.callsautoresponder.screen.ProfileFragment;

import java.io.Closeable;

public final class DispatchFunction2 extends FunctionReferenceBase implements NoArgFunction {
    // Selects which bound member this reference invokes.
    public final int dispatchId;

    /**
     * Arity, receiver, owner, name, signature and flags go to the base class. The receiver must
     * have the type that the chosen case casts to, or invoke throws ClassCastException.
     */
    public DispatchFunction2(int arity, Object boundReceiver, Class owner, String name, String signature, int flags, int dispatchId) {
        super(arity, boundReceiver, owner, name, signature, flags);
        this.dispatchId = dispatchId;
    }

    @Override // unnamed.NoArgFunction
    public final Object invoke() {
        try {
            switch (this.dispatchId) {
                case 0: {
                    ContactsPickerActivity activity = (ContactsPickerActivity) this.receiver;
                    // When the check returns true, the activity's permission dialog is shown.
                    // Otherwise the system READ_CONTACTS request is launched through the
                    // activity's launcher.
                    if (PermissionCompat.checkPermission(activity, "android.permission.READ_CONTACTS")) {
                        ((AppDialog) activity.permissionDialog.getValue()).show();
                    } else {
                        activity.permissionLauncher.launch("android.permission.READ_CONTACTS");
                    }
                    return UnitValue.INSTANCE;
                }
                case 1:
                    // True when the current thread's name contains this marker, e.g. "Firebase
                    // Background Thread #2".
                    return StringMatching.contains(Thread.currentThread().getName(), "Firebase Background Thread #");
                case 2:
                    return StringMatching.contains(Thread.currentThread().getName(), "Firebase Blocking Thread #");
                case 3:
                    // True on any thread other than the main thread.
                    return !Looper.getMainLooper().isCurrentThread();
                case 4: {
                    GroupChooser chooser = (GroupChooser) this.receiver;
                    // Same flow as case 0, applied to the group chooser's dialog and launcher.
                    if (PermissionCompat.checkPermission(chooser, "android.permission.READ_CONTACTS")) {
                        ((AppDialog) chooser.permissionDialog.getValue()).show();
                    } else {
                        chooser.permissionLauncher.launch("android.permission.READ_CONTACTS");
                    }
                    return UnitValue.INSTANCE;
                }
                // Cases 5 and 6 make the same request call on the permission handler.
                case 5:
                    ((PermissionHandler) this.receiver).request();
                    return UnitValue.INSTANCE;
                case 6:
                    ((PermissionHandler) this.receiver).request();
                    return UnitValue.INSTANCE;
                case 7:
                    ((ProfileFragment) this.receiver).askBluetoothPermissions();
                    return UnitValue.INSTANCE;
                case 8:
                    ((ProfileFragment) this.receiver).askReadContactsPermission();
                    return UnitValue.INSTANCE;
                // Cases 9 and 11 both call activateProfileBluetooth, and cases 12 and 13 both call
                // activateProfileEnd.
                case 9:
                    ((ProfileFragment) this.receiver).activateProfileBluetooth();
                    return UnitValue.INSTANCE;
                case 10:
                    ((ProfileFragment) this.receiver).activateProfileAlarm();
                    return UnitValue.INSTANCE;
                case 11:
                    ((ProfileFragment) this.receiver).activateProfileBluetooth();
                    return UnitValue.INSTANCE;
                case 12:
                    ((ProfileFragment) this.receiver).activateProfileEnd();
                    return UnitValue.INSTANCE;
                case 13:
                    ((ProfileFragment) this.receiver).activateProfileEnd();
                    return UnitValue.INSTANCE;
                // Any dispatchId not matched above, e.g. 14, shuts the database down. Its
                // coroutine scope is cancelled and prepareClose runs, then the connection pool is
                // closed, then the database handle.
                default: {
                    AppDatabase database = (AppDatabase) this.receiver;
                    ScopeUtils.cancelScope(database.coroutineScope);
                    database.prepareClose();
                    ConnectionManager connectionManager = database.connectionManager;
                    ((ConnectionPool) connectionManager.connectionPool).close();
                    Closeable handle = (DatabaseHandle) connectionManager.databaseHandle;
                    // The handle may be null, in which case only the pool is closed.
                    if (handle != null) {
                        handle.close();
                    }
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally, so this throw statement is never reached. It only
            // gives the catch block a terminating statement.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from close()) without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so nothing is converted at run time and the original
        // throwable object is thrown.
        throw (T) thrown;
    }
}
