/*
 * Handles a system back gesture according to the kind passed at construction. Kind 1 treats the
 * target as an EditResponderStatus screen and saves its data with the close-screen action. Every
 * other kind runs the target as a Runnable.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import com.zalneren.callsautoresponder.screen.EditResponderStatus;

public final class BackInvokeCallback implements OnBackInvokedCallback {
    public final int type;
    public final Object target;

    public BackInvokeCallback(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 1:
                EditResponderStatus editResponderStatus = (EditResponderStatus) obj;
                int i2 = EditResponderStatus.DEFAULT_INDEX;
                editResponderStatus.saveData(SaveAction.CLOSE_SCREEN);
                return;
            default:
                ((Runnable) obj).run();
                return;
        }
    }
}
