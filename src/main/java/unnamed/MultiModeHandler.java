package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.preference.PreferenceGroup;

import com.zalneren.callsautoresponder.callreceiver.MediaWorker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Handler whose behaviour is picked by type, fixed at construction. The target must match the
 * type: 0 a WeakReference to a DialogInterface, 1 a LazyViewModel, 2 a MediaWorker, 3 a
 * PlatformServiceConnection, any other a PreferenceHolder. Otherwise the cast in handleMessage
 * throws.
 */
public final class MultiModeHandler extends Handler {

    public final int type;

    /**
     * Always type 2, so messages go to the MediaWorker branch.
     */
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
                i = message.what;
                // -1, -2 and -3 are the DialogInterface button ids and go to the click listener in
                // obj. The dialog comes from the weak reference and is null once it has been
                // collected. what 1 dismisses the dialog in obj, and other values are ignored.
                if (i != -3 && i != -2 && i != -1) {
                    if (i == 1) {
                        ((DialogInterface) message.obj).dismiss();
                    }
                } else {
                    ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) this.target).get(), message.what);
                }
                break;
            case 1:
                if (message.what == 1) {
                    LazyViewModel broadcaster = (LazyViewModel) this.target;
                    // Keeps draining until the queue is empty, so broadcasts queued by receivers
                    // during delivery go out in this same message.
                    while (true) {
                        int N;
                        BroadcastEntry[] array;
                        // The lock is held only to copy and clear the queue. Receivers run without
                        // it, so other threads can keep queueing meanwhile.
                        synchronized ((HashMap) broadcaster.lock) {
                            N = ((ArrayList) broadcaster.pending).size();
                            if (N <= 0) {
                                // For what 1 this return is the only exit, so super.handleMessage
                                // below runs only for other values.
                                return;
                            }
                            array = new BroadcastEntry[N];
                            ((ArrayList) broadcaster.pending).toArray(array);
                            ((ArrayList) broadcaster.pending).clear();
                        }
                        for (BroadcastEntry entry : array) {
                            int m = ((ArrayList) entry.receivers).size();
                            for (int j = 0; j < m; j++) {
                                ReceiverEntry curReceiver = (ReceiverEntry)
                                        ((ArrayList) entry.receivers).get(j);
                                // A receiver unregistered after the broadcast was queued is
                                // skipped, even though it is still in the entry's list.
                                if (!curReceiver.unregistered) {
                                    curReceiver.broadcastReceiver
                                            .onReceive((Context) broadcaster.context, (Intent) entry.intent);
                                }
                            }
                        }
                    }
                }
                super.handleMessage(message);
                break;
            case 2:
                message.getClass();
                LogFormatter.format(message.what, "MediaWorker handleMessage msg=", "MediaWorker");

                switch (message.what) {
                    case 1: // MediaWorker.MSG_START
                        Logger2.log("MediaWorker", "MediaWorker handleMessage MSG_START");
                        ((MediaWorker)this.target).setState(PlaybackState.STATE_START);

                        Bundle b = message.getData();
                        boolean loop = b.getBoolean("looping");
                        // arg1 carries the stream type and arg2 the ringer type. The "looping"
                        // flag comes from the data bundle and is false when absent.
                        int streamType = (int) message.arg1;
                        int ringerType = (int) message.arg2;

                        MediaWorker mw = (MediaWorker) this.target;
                        RingerVolumeControl ringerVolumeControl = mw.player;
                        if (ringerVolumeControl != null) {
                            synchronized (ringerVolumeControl) {
                                int savedVolume = ringerVolumeControl.getSavedVolume(streamType);
                                Logger2.log("RingerVolumeControl", "---- notify streamType=" + streamType
                                        + " ringerType=" + ringerType + " volume " + savedVolume);
                                // Nothing plays when the saved volume for the stream is zero or
                                // below. The state is still set to STATE_START.
                                if (savedVolume > 0) {
                                    ringerVolumeControl.notifyWithVolume(mw.context, savedVolume,
                                            streamType, ringerType, loop, true);
                                }
                            }
                            return;
                        }
                        // A null player always ends in an exception, and the throw below is never
                        // reached.
                        ObjectUtils.throwUninitializedPropertyAccessException("ringerVolumeControl");
                        throw null;
                    case 2: // MediaWorker.MSG_STOP
                        Logger2.log("MediaWorker", "MediaWorker handleMessage MSG_STOP" +
                                " from state " + ((MediaWorker)this.target).getState());
                        ((MediaWorker)this.target).setState(PlaybackState.STATE_STOP);

                        RingerVolumeControl ringerVolumeControl2 = ((MediaWorker)this.target).player;
                        if (ringerVolumeControl2 != null) {
                            ringerVolumeControl2.stopNotification(true);
                        } else {
                            ObjectUtils.throwUninitializedPropertyAccessException("ringerVolumeControl");
                            throw null;
                        }

                        // STOP cancels both the ringer notification and vibration. A missing
                        // player throws before vibration is touched.
                        VibratorController vibrationControl = ((MediaWorker)this.target).vibrationController;
                        if (vibrationControl != null) {
                            Logger2.log("VibratorController", "stopVibration");
                            try {
                                // The vibrator is static, so this cancels vibration started by any
                                // controller.
                                VibratorController.vibrator.cancel();
                            } catch (Exception e) {
                                // vibration failures are ignored
                            }
                            return;
                        } else {
                            ObjectUtils.throwUninitializedPropertyAccessException("vibrationControl");
                            throw null;
                        }
                    case 3: // MediaWorker.MSG_VIBRATE
                        Logger2.log("MediaWorker", "MediaWorker handleMessage MSG_VIBRATE");
                        ((MediaWorker)this.target).setState(PlaybackState.STATE_VIBRATE);

                        Bundle b2 = message.getData();
                        boolean loop2 = b2.getBoolean("looping");

                        VibratorController vibrationControl2 = ((MediaWorker)this.target).vibrationController;
                        if (vibrationControl2 != null) {
                            synchronized (vibrationControl2) {
                                Logger2.log("VibratorController", "start vibrate loop=" + loop2);
                                if (loop2) {
                                    try {
                                        // Repeat index 0 loops the pattern from its start until
                                        // MSG_STOP or MSG_FINISH cancels it.
                                        VibratorController.vibrator.vibrate(VibratorController.pattern, 0);
                                    } catch (Exception e) {
                                        // vibration failures are ignored
                                    }
                                } else {
                                    try {
                                        // Non-looping vibration is a single 600 ms pulse.
                                        VibratorController.vibrator.vibrate(600L);
                                    } catch (Exception e) {
                                        // vibration failures are ignored
                                    }
                                }
                            }
                            return;
                        } else {
                            ObjectUtils.throwUninitializedPropertyAccessException("vibrationControl");
                            throw null;
                        }
                    // FINISH only cancels vibration. Unlike STOP, it leaves the ringer
                    // notification alone.
                    case 4: // MediaWorker.MSG_FINISH
                        Logger2.log("MediaWorker", "MediaWorker handleMessage MSG_FINISH");
                        ((MediaWorker)this.target).setState(PlaybackState.STATE_FINISH);
                        VibratorController vibrationControl3 = ((MediaWorker)this.target).vibrationController;
                        if (vibrationControl3 != null) {
                            Logger2.log("VibratorController", "stopVibration");
                            try {
                                VibratorController.vibrator.cancel();
                            } catch (Exception e) {
                                // vibration failures are ignored
                            }
                            return;
                        } else {
                            ObjectUtils.throwUninitializedPropertyAccessException("vibrationControl");
                            throw null;
                        }
                    // Any unknown what resets the state to STATE_NONE.
                    default:
                        Logger2.log("MediaWorker", "MediaWorker handleMessage default");
                        ((MediaWorker)this.target).setState(PlaybackState.STATE_NONE);
                }
                break;
            case 3:
                Set set = ClassExclusions.excluded;
                // Once this handler is in the excluded set, messages are dropped. Any Throwable is
                // passed to ClassExclusions.handleError with this handler.
                if (!set.contains(this)) {
                    try {
                        if (set.contains(this)) {
                            return;
                        }
                        message.getClass();
                        PlatformServiceConnection connection = (PlatformServiceConnection) this.target;

                        // Replies with another what are ignored and the service stays bound.
                        if (message.what == connection.expectedWhat) {
                            Bundle data = message.getData();
                            // A reply carrying an error type is reported as a null result rather
                            // than the bundle.
                            if (data.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                                connection.handleResult(null);
                            } else {
                                connection.handleResult(data);
                            }
                            try {
                                // unbindService throws IllegalArgumentException when the
                                // connection is not registered. That case is ignored.
                                connection.context.unbindService(connection);
                            } catch (IllegalArgumentException e) {
                                // Do nothing
                            }
                        }
                    } catch (Throwable th) {
                        ClassExclusions.handleError(th, this);
                    }
                }
                break;
            default:
                // what 1 rebuilds the list adapter from the root group. Nothing happens while the
                // group is null.
                if (message.what == 1) {
                    PreferenceHolder holder = (PreferenceHolder) this.target;
                    PreferenceGroup root = holder.owner.rootGroup;
                    if (root != null) {
                        PreferenceAdapter adapter = new PreferenceAdapter(root);
                        holder.recyclerView.setAdapter(adapter);
                        root.i();
                    }
                }
        }
    }

    public MultiModeHandler(Object target, Looper looper, int type) {
        super(looper);
        this.type = type;
        this.target = target;
    }

    /**
     * Binds to the calling thread's Looper, which throws if that thread has none.
     */
    public MultiModeHandler(PlatformServiceConnection target) {
        this.type = 3;
        this.target = target;
    }

    /**
     * target stays null until assigned. Type 0 messages -1 to -3 need it set to a WeakReference
     * first.
     */
    public MultiModeHandler() {
        this.type = 0;
    }

    // Fields:

    public Object target;
}
