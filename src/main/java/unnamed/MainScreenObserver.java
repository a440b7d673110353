/*
 * Reacts to each ItemEvent sent to MainActivity: NONE does nothing, while SHOW_NEW_IN_VERSION
 * reads the saved "show_new_in_version" flag and, when it is set, finds the saved "ver_code" in
 * the new_version integer array and shows the text at the same index of new_version_message in a
 * NewVersionDialog. The flag is then cleared, so the lookup runs once per time the flag is set.
 * The two arrays are matched by index, so new_version_message needs an entry at each matched
 * position.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;

import com.zalneren.callsautoresponder.screen.MainActivity;
import com.zalneren.smsautoreplytextmessagepro.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Updates MainActivity for its view model's item state (the what's-new dialog once per new
 * version): the app's case 8 of the merged SwitchCallback, whose other cases are library code that
 * stays out of the build.
 */
public final class MainScreenObserver implements kotlin.jvm.functions.Function1<Object, Object> {
    /**
     * Cast to MainActivity on every invoke, so it must be one; its settings and fragment manager
     * are used.
     */
    public final Object target;

    public MainScreenObserver(Object target) {
        this.target = target;
    }

    /**
     * The result must be an ItemEvent; Unit is returned in both handled states.
     */
    @Override
    public final Object invoke(Object result) {
        Unit unit = Unit.INSTANCE;
        Object receiver = this.target;
        MainActivity activity = (MainActivity)receiver;
        ItemEvent itemEvent = (ItemEvent)result;
        int noFlags = MainActivity.NO_FLAGS;
        itemEvent.getClass();
        ItemState itemState = itemEvent.state;
        Logger2.debug("MainActivity", "updateScreen itemState=" + itemState);
        // Ordinal 0 is NONE and 1 is SHOW_NEW_IN_VERSION; any further ItemState constant falls to
        // the default and throws.
        switch (itemState.ordinal()) {
            case 0:
                return unit;
            case 1:
                SettingsHandler settingsHandler = activity.settings;
                // Settings not yet set raise an UninitializedPropertyAccessException naming
                // mSettings; the throw null after it is never reached.
                if (settingsHandler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSettings");
                    throw null;
                }
                boolean needShow = settingsHandler.prefs.getBoolean("show_new_in_version", false);
                Logger2.debug("MainActivity", "showNewInVersionDlgIfNeed needShow=" + needShow);
                if (needShow) {
                    SettingsHandler settingsHandler2 = activity.settings;
                    if (settingsHandler2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSettings");
                        throw null;
                    }
                    // -1 when no version code was saved, so nothing matches unless new_version
                    // holds -1.
                    int versionCode = settingsHandler2.getInt(-1, "ver_code");
                    Logger2.debug("MainActivity", "getNewInVersionString versionCode=" + versionCode);
                    Resources resources = activity.getResources();
                    int[] intArray = resources.getIntArray(R.array.new_version);
                    intArray.getClass();
                    String[] stringArray = activity.getResources().getStringArray(R.array.new_version_message);
                    stringArray.getClass();
                    int length = intArray.length;
                    int position = 0;
                    String message = null;
                    // Linear search that keeps the first match: with new_version {5, 7} and
                    // versionCode 7, position 1 matches and stringArray[1] becomes the message.
                    while (true) {
                        if (position >= length) {
                            break;
                        }
                        boolean matches = intArray[position] == versionCode;
                        Logger2.debug("MainActivity", "next versionCodesArr[" + position + "]:" + intArray[position] + " == " + matches);
                        if (intArray[position] == versionCode) {
                            Logger2.debug("MainActivity", "getNewInVersionString message =" + stringArray[position]);
                            message = stringArray[position];
                            break;
                        }
                        position++;
                    }
                    // No match or an empty text shows no dialog, but the flag is still cleared
                    // below.
                    if (message != null && message.length() != 0) {
                        NewVersionDialog newVersionDialog = new NewVersionDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("description", message);
                        newVersionDialog.setArguments(bundle);
                        newVersionDialog.show(activity.getSupportFragmentManager(), "alertdialog");
                    }
                    SettingsHandler settingsHandler3 = activity.settings;
                    if (settingsHandler3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSettings");
                        throw null;
                    }
                    // Cleared even when no dialog was shown, so a version without a message is not
                    // looked up again.
                    settingsHandler3.putBoolean("show_new_in_version", false, true);
                }
                return unit;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
