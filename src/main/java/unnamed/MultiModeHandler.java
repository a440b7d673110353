/*
 * Routes Handler messages either to dialog button handling or to a MediaWorker's playback and
 * vibration controls, depending on type. Each type 2 message sets the worker's PlaybackState, and
 * whats 1 to 4 then drive the ringer or vibration controller; a type with no case ignores every
 * message.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalneren.callsautoresponder.callreceiver.MediaWorker;

import java.lang.ref.WeakReference;

/**
 * Handler whose behaviour is picked by type, fixed at construction. The target must match the
 * type: 0 a WeakReference to a DialogInterface, 2 a MediaWorker. Otherwise the cast in
 * handleMessage throws.
 */
public final class MultiModeHandler extends Handler {

    public final int type;

    public MultiModeHandler(MediaWorker target, Looper looper) {
        super(looper);
        this.type = 2;
        this.target = target;
        looper.getClass(); // throw NPE if null
    }

    @Override
    public final void handleMessage(Message message) {
        int i;
        switch (this.type) {
            case 0:
                // Codes -3, -2 and -1 are the DialogInterface neutral, negative and positive
                // buttons; obj must then be an OnClickListener, and it gets the dialog read from
                // the weak reference, which is null once collected.
                i = message.what;
                if (i != -3 && i != -2 && i != -1) {
                    // what 1 means obj is the dialog itself and it is dismissed; every other code
                    // is ignored.
                    if (i == 1) {
                        ((DialogInterface) message.obj).dismiss();
                    }
                } else {
                    ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) this.target).get(), message.what);
                }
                break;
            case 2:
                // Null check on the message before its what is logged.
                message.getClass();
                Logger2.logValue(message.what, "MediaWorker handleMessage msg=", "MediaWorker");

                switch (message.what) {
                    case 1: // MediaWorker.MSG_START
                        Logger2.log("MediaWorker", "MediaWorker handleMessage MSG_START");
                        ((MediaWorker)this.target).setState(PlaybackState.STATE_START);

                        // The looping flag comes from the data bundle, while arg1 and arg2 carry
                        // the stream and ringer types passed to play.
                        Bundle b = message.getData();
                        boolean loop = b.getBoolean("looping");
                        int streamType = (int) message.arg1;
                        int ringerType = (int) message.arg2;

                        MediaWorker mw = (MediaWorker) this.target;
                        RingerVolumeControl ringerVolumeControl = mw.player;
                        // A null player makes this branch throw
                        // UninitializedPropertyAccessException for ringerVolumeControl, after the
                        // state has already become STATE_START.
                        if (ringerVolumeControl != null) {
                            ringerVolumeControl.play(mw.getApplicationContext(), streamType, ringerType, loop);
                            return;
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ringerVolumeControl");
                        throw null;
                    case 2: // MediaWorker.MSG_STOP
                        Logger2.log("MediaWorker", "MediaWorker handleMessage MSG_STOP" +
                                " from state " + ((MediaWorker)this.target).getState());
                        ((MediaWorker)this.target).setState(PlaybackState.STATE_STOP);

                        // Stopping silences the ringer before cancelling vibration, so a missing
                        // player throws before vibration is touched.
                        RingerVolumeControl ringerVolumeControl2 = ((MediaWorker)this.target).player;
                        if (ringerVolumeControl2 != null) {
                            ringerVolumeControl2.stopNotification(true);
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ringerVolumeControl");
                            throw null;
                        }

                        VibrationController vibrationControl = ((MediaWorker)this.target).vibrationController;
                        if (vibrationControl != null) {
                            vibrationControl.cancel();
                            return;
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vibrationControl");
                            throw null;
                        }
                    case 3: // MediaWorker.MSG_VIBRATE
                        Logger2.log("MediaWorker", "MediaWorker handleMessage MSG_VIBRATE");
                        ((MediaWorker)this.target).setState(PlaybackState.STATE_VIBRATE);

                        Bundle b2 = message.getData();
                        // Only the looping flag is read for vibration; arg1 and arg2 are unused
                        // here.
                        boolean loop2 = b2.getBoolean("looping");

                        VibrationController vibrationControl2 = ((MediaWorker)this.target).vibrationController;
                        if (vibrationControl2 != null) {
                            vibrationControl2.vibrate(((MediaWorker)this.target).getApplicationContext(), loop2);
                            return;
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vibrationControl");
                            throw null;
                        }
                    case 4: // MediaWorker.MSG_FINISH
                        Logger2.log("MediaWorker", "MediaWorker handleMessage MSG_FINISH");
                        ((MediaWorker)this.target).setState(PlaybackState.STATE_FINISH);
                        // Finishing cancels vibration but, unlike MSG_STOP, does not touch the
                        // ringer.
                        VibrationController vibrationControl3 = ((MediaWorker)this.target).vibrationController;
                        if (vibrationControl3 != null) {
                            vibrationControl3.cancel();
                            return;
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vibrationControl");
                            throw null;
                        }
                    default:
                        // Any unknown what resets the state to STATE_NONE without touching the
                        // controllers.
                        Logger2.log("MediaWorker", "MediaWorker handleMessage default");
                        ((MediaWorker)this.target).setState(PlaybackState.STATE_NONE);
                }
                break;
        }
    }

    /**
     * The target is stored as given, so its class must fit the casts handleMessage makes for this
     * type.
     */
    public MultiModeHandler(Object target, Looper looper, int type) {
        super(looper);
        this.type = type;
        this.target = target;
    }

    /**
     * Uses the calling thread's looper and leaves target null; it must be assigned before a button
     * message arrives, because that branch dereferences it as a WeakReference.
     */
    public MultiModeHandler() {
        this.type = 0;
    }

    // Fields:

    public Object target;
}
