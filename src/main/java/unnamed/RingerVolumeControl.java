/*
 * Plays the default ring, notification or alarm tone with MediaPlayer and adjusts stream volumes
 * and ringer mode around it, keeping earlier values in SettingsHandler for restoring. Its three
 * Object fields change meaning with the constructor: Holder's instance holds a SettingsHandler,
 * AudioManager and player; getInstance's holds a class set, result map and application Context for
 * androidx.startup initializer discovery; bind's holds two buttons and a Toolbar. Playback runs
 * play or setActive, then notifyWithVolume, then initMediaPlayer, whose music-path changes
 * returnFromTmpVolumeAndRingerMode later undoes. Audio calls throw
 * UninitializedPropertyAccessException through Kotlin's Intrinsics when the audio service is
 * missing, unless they catch and log it.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.startup.Initializer;
import androidx.startup.StartupException;
import androidx.viewbinding.ViewBindings;

import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class RingerVolumeControl {
    /**
     * Holds the AudioManager in the settings mode, the set of discovered initializer classes in
     * the startup mode, or the second argument of the three-object constructor; the typed
     * accessors cast it, so a mismatch throws ClassCastException.
     */
    public Object audioManager;
    /** The app's shared volume control (settings + audio service), made on first use. */
    public static final Holder pool = new Holder();
    /**
     * Same Holder object as pool, so both give the one shared settings-mode instance.
     */
    public static final Holder holder = pool;
    /**
     * Holds the current MediaPlayer (null when none is loaded), the application Context in the
     * startup mode, a CountDownLatch read by onResult, or the third constructor argument.
     */
    public Object mediaPlayer;
    /**
     * Holds the SettingsHandler used for saved volumes, the map of created initializer results in
     * the startup mode, or the first constructor argument.
     */
    public Object prefs;
    /** The application context of the shared volume control (set by its Holder). */
    public Context appContext;
    public static RingerVolumeControl spareInstance = null;
    public static RingerVolumeControl fallbackInstance = null;
    /**
     * Startup-mode singleton, separate from the Holder's instance; volatile so the unlocked first
     * check in getInstance sees a fully built object.
     */
    public static volatile RingerVolumeControl instance = null;
    public static final Object lock = new Object();

    /**
     * Mode 1 sets up the startup-style state; every other value loads SettingsHandler and the
     * audio service.
     */
    public RingerVolumeControl(Context context, int i) {
        switch (i) {
            case 1:
                this.mediaPlayer = context.getApplicationContext();
                audioManager = new HashSet<>();
                prefs = new HashMap<>();
                return;
            default:
                {
                    prefs = SettingsHandler.getInstance(context);
                    try {
                        // When this fails the field stays null, and later audio methods then throw
                        // UninitializedPropertyAccessException or log it.
                        Object systemService = context.getSystemService("audio");
                        audioManager = (AudioManager) systemService;
                    } catch (Exception e) {
                        Logger2.i("RingerVolumeControl", "Exception get audio service=" + e.getMessage());
                    }
                    return;
                }
        }
    }

    /**
     * Double-checked locking: the second null check under the lock stops two threads that both saw
     * null from making two instances.
     */
    public static RingerVolumeControl getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RingerVolumeControl(context, 1);
                }
            }
        }
        return instance;
    }

    /**
     * Stops the player if it is playing and releases it, also while it is still preparing or has
     * finished. Errors are logged, not rethrown.
     */
    public synchronized void stopNotification(boolean restore) {
        Logger2.d("RingerVolumeControl", "---- stopNotification");

        try {
            if (this.mediaPlayer != null) {
                if (((MediaPlayer) this.mediaPlayer).isPlaying()) {
                    ((MediaPlayer) this.mediaPlayer).stop();
                }
                ((MediaPlayer) this.mediaPlayer).release();
                // Clearing the field means a second call finds no player and returns without
                // touching volumes, even when restore is true.
                this.mediaPlayer = null;
                // When restore is true, the music volume and ringer mode stored by initMediaPlayer
                // are put back.
                if (restore) {
                    returnFromTmpVolumeAndRingerMode();
                }
            }
        } catch (Exception e) {
            Logger2.w("RingerVolumeControl", "---- stop notification error : " + e.getMessage());
        }

    }

    /**
     * Valid only when audioManager holds a ClipDescription; otherwise the cast throws
     * ClassCastException.
     */
    public ClipDescription getClipDescription() {
        return (ClipDescription) audioManager;
    }

    public Object getPlaceholder() {
        return null;
    }

    /**
     * Valid only when prefs holds a Uri; otherwise the cast throws ClassCastException.
     */
    public Uri getUri() {
        return (Uri) prefs;
    }

    public void noop() {
    }

    /**
     * Valid only when mediaPlayer holds a Uri; otherwise the cast throws ClassCastException.
     */
    public Uri getRingtoneUri() {
        return (Uri) mediaPlayer;
    }

    /**
     * Moves the music stream from musicVolume toward setVolume in single adjustStreamVolume steps
     * with no flags, rather than setting it directly.
     */
    public void adjustMusicStreamVolume(int musicVolume, int setVolume) {
        int direction;
        AudioManager audioManager = (AudioManager) this.audioManager;
        Logger2.d("RingerVolumeControl", "adjustMusicStreamVolume musicVolume=" + musicVolume + " setVolume=" + setVolume);
        // direction is ADJUST_RAISE (1), ADJUST_SAME (0) or ADJUST_LOWER (-1).
        if (musicVolume < setVolume) {
            direction = 1;
        } else if (musicVolume <= setVolume) {
            direction = 0;
        } else {
            direction = -1;
        }
        // Example: from 3 to 7 gives direction 1 and count 4, so at most four raises, stopping
        // early once the stream reads 7; equal volumes still make one direction-0 call before
        // count drops to -1.
        int count = (int) Math.abs((double) (musicVolume - setVolume));
        Logger2.d("RingerVolumeControl", "adjustMusicStreamVolume direction=" + direction + " count=" + count);
        if (audioManager != null) {
            // Steps the music stream one unit at a time until the target or the step count is reached
            do {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, 0);
                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                Logger2.d("RingerVolumeControl", "realMusicVolume=" + streamVolume);
                count--;
                if (count <= 0 || streamVolume == setVolume) {
                    break;
                }
            } while (audioManager != null);
            return;
        }
        // The Kotlin helper throws, so the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("am");
        throw null;
    }

    /**
     * Counts down the latch kept in mediaPlayer only for the exact name "_ae"; other names, or no
     * latch, do nothing.
     */
    public void onResult(String str, Bundle bundle) {
        CountDownLatch countDownLatch = (CountDownLatch) mediaPlayer;
        if (countDownLatch != null && "_ae".equals(str)) {
            countDownLatch.countDown();
        }
    }

    /**
     * Collects the bundle keys whose value equals the androidx_startup string and whose class
     * implements Initializer, then creates each one through initialize with a single shared
     * in-progress set. A null bundle does nothing, and a key naming no loadable class aborts with
     * StartupException. Classes kept in the set from earlier calls are visited again but return
     * their cached result.
     */
    public void discoverComponents(Bundle bundle) {
        Class cls;
        HashSet hashSet = (HashSet) audioManager;
        String string = ((Context) mediaPlayer).getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet hashSet2 = new HashSet();
                for (String str : bundle.keySet()) {
                    if (string.equals(bundle.getString(str, null))) {
                        // Class.forName also runs the class's static initializers as it loads it.
                        Class<?> cls2 = Class.forName(str);
                        if (Initializer.class.isAssignableFrom(cls2)) {
                            cls = cls2;
                        } else {
                            cls = null;
                        }
                        if (cls != null) {
                            hashSet.add(cls);
                        }
                    }
                }
                Iterator it = hashSet.iterator();
                while (it.hasNext()) {
                    // hashSet2 is empty again after each successful initialize, because each class
                    // removes itself once created.
                    initialize((Class) it.next(), hashSet2);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /**
     * Creates cls and its dependencies depth-first, caching each result in the map so each class
     * is created once per instance; the set holds classes still being created, which is how cycles
     * are detected.
     */
    public Object initialize(Class cls, HashSet hashSet) {
        HashMap hashMap = (HashMap) prefs;
        boolean isTracing = androidx.tracing.Trace.isEnabled();
        try {
            if (isTracing) {
                Trace.beginSection(cls.getSimpleName());
            }
            // Example: A depends on B and B on A. initialize(A) adds A, initialize(B) adds B, then
            // initialize(A) finds A in the set and throws IllegalStateException, which B's and A's
            // catch blocks each wrap, giving a StartupException inside a StartupException.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            } else if (hashMap.containsKey(cls)) {
                return hashMap.get(cls);
            } else {
                hashSet.add(cls);
                try {
                    // Needs a no-argument constructor that newInstance can call; any reflection
                    // failure ends as StartupException.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class cls2 = (Class) it.next();
                            // Only dependencies missing from the map are created; their results
                            // reach later callers only through the map.
                            if (!hashMap.containsKey(cls2)) {
                                initialize(cls2, hashSet);
                            }
                        }
                    }
                    // All dependencies exist before create runs; create receives the application
                    // Context kept in mediaPlayer.
                    Object b = initializer.create((Context) mediaPlayer);
                    // The in-progress set is checked before the cache, so without this removal a
                    // later request for the same class would be reported as a cycle.
                    hashSet.remove(cls);
                    hashMap.put(cls, b);
                    return b;
                } catch (Throwable th2) {
                    throw new StartupException(th2);
                }
            }
        } finally {
            Trace.endSection();
        }
    }

    public synchronized int getRingerMode() {
        AudioManager audioManager = (AudioManager) this.audioManager;
        if (audioManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("am");
            throw null;
        }
        return audioManager.getRingerMode();
    }

    public synchronized int getSavedVolume(int streamType) {
        String str;

        // Only the ring and notification streams have a stored key; others return -1, which also
        // means nothing saved.
        if (streamType != AudioManager.STREAM_RING) {
            if (streamType != AudioManager.STREAM_NOTIFICATION) {
                str = null;
            } else {
                str = "sms_volume";
            }
        } else {
            str = "ringer_volume";
        }

        if (!TextUtils.isEmpty(str)) {
            // saveVolume writes the same keys, so this returns what it last stored there,
            // including -1 after restoreVolume.
            int volume = ((SettingsHandler) prefs).getInt(-1, str);
            Logger2.d("RingerVolumeControl", "---- getSavedVolume : " + str + " " + volume + " for type " + streamType);
            return volume;
        }

        return -1;
    }

    /**
     * Reads the value initMediaPlayer stored: silent mode, or -1 for any other mode; any exception
     * from the settings read also yields -1.
     */
    public int getTmpSavedRingerMode() {
        try {
            int ringerMode = ((SettingsHandler) prefs).getInt(-1, "tmp_ringer_mode");
            Logger2.d("RingerVolumeControl", "---- getTmpSavedRingerMode ringerMode=" + ringerMode);
            return ringerMode;
        } catch (Exception e) {
            Logger2.d("RingerVolumeControl", "getTmpSavedRingerMode exception=" + e.getMessage());

            return -1;
        }
    }

    /**
     * Reads the live level from the audio service, unlike getSavedVolume, which reads the stored
     * one.
     */
    public synchronized int getStreamVolume(int streamType) {
        AudioManager audioManager;

        audioManager = (AudioManager) this.audioManager;
        if (audioManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("am");
            throw null;
        }
        return audioManager.getStreamVolume(streamType);
    }

    public void initMediaPlayer(Context context, int streamType, int ringerType, boolean looping, boolean useMusicStream) {
        SettingsHandler settingsHandler = (SettingsHandler) this.prefs;
        AudioManager audioManager = (AudioManager) this.audioManager;
        // Fails with NullPointerException on a null context before any volume is changed.
        context.getClass();
        // With useMusicStream the tone plays on the music stream at the saved volume scaled to
        // music's range. The prior music volume, and silent mode if active, are stored first for
        // returnFromTmpVolumeAndRingerMode.
        if (useMusicStream) {
            try {
                // Because this check is inside the try, a missing audio service is only logged and
                // playback setup still goes on.
                if (audioManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("am");
                    throw null;
                }

                int ringerMode = audioManager.getRingerMode();
                Logger2.d("RingerVolumeControl", "---- initMediaPlayer ringerMode=" + ringerMode);
                // Only silent mode is stored; other modes clear any earlier stored value.
                if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                    Logger2.d("RingerVolumeControl", "---- saveTmpRingerMode ringerMode=" + ringerMode);
                    settingsHandler.putInt(ringerMode, "tmp_ringer_mode");
                } else {
                    settingsHandler.putInt(-1, "tmp_ringer_mode");
                }
                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                Logger2.d("RingerVolumeControl", "---- saveTmpMusicVolume musicVolume=" + streamVolume);

                // The prior music volume is stored before it changes, so
                // returnFromTmpVolumeAndRingerMode can step back to it.
                settingsHandler.putInt(streamVolume, "tmp_music_volume");

                // Uses the ring or notification key for streamType; any other type gives -1, which
                // the scaling below turns into a value at or below zero.
                int savedVolume = getSavedVolume(streamType);

                int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int streamMaxVolume2 = audioManager.getStreamMaxVolume(streamType);
                // Example: saved notification volume 5, music max 15 and notification max 7 give 5
                // * 15 / 7 = 10 after integer division.
                int musicVolume = (savedVolume * streamMaxVolume) / streamMaxVolume2;
                Logger2.d("RingerVolumeControl", "MAX for Music:" + streamMaxVolume + " Max for Notification:" + streamMaxVolume2 + " result set Volume " + musicVolume);
                Logger2.d("RingerVolumeControl", "setStreamVolume");
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, AudioManager.FLAG_PLAY_SOUND);
            } catch (Exception e) {
                Logger2.e("RingerVolumeControl", "initMediaPlayer exception=" + e.getMessage());
            }
        }
        // ringerType is a RingtoneManager type. With no default tone nothing plays, and with
        // useMusicStream the temporary volume is undone at once.
        Uri actualDefaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, ringerType);
        Logger2.d("RingerVolumeControl", "notificationUri : " + actualDefaultRingtoneUri);
        // With no default tone of that type, the current player is left as it is.
        if (actualDefaultRingtoneUri != null) {
            try {
                // Releases any earlier player without restoring volumes, because the temporary
                // music volume just set must stay in force for the new tone.
                stopNotification(false);
                // The field is replaced before setup, so stopNotification can still release this
                // player if a later setup call throws.
                this.mediaPlayer = new MediaPlayer();
                MediaPlayer mediaPlayer = (MediaPlayer) this.mediaPlayer;
                // On the music path the player uses the music stream whatever streamType was.
                if (useMusicStream) {
                    streamType = AudioManager.STREAM_MUSIC;
                }
                // MediaPlayer needs the stream type before preparation, which prepareAsync below
                // starts.
                mediaPlayer.setAudioStreamType(streamType);
                ((MediaPlayer) this.mediaPlayer).setDataSource(context, actualDefaultRingtoneUri);
                ((MediaPlayer) this.mediaPlayer).setOnErrorListener(new MediaErrorListener(this, useMusicStream, context));
                ((MediaPlayer) this.mediaPlayer).setOnPreparedListener(new PreparedListener(this));
                ((MediaPlayer) this.mediaPlayer).setOnInfoListener(new InfoListener());
                ((MediaPlayer) this.mediaPlayer).setLooping(looping);
                ((MediaPlayer) this.mediaPlayer).prepareAsync();
                ((MediaPlayer) this.mediaPlayer).setWakeMode(context, 1);
                ((MediaPlayer) this.mediaPlayer).setOnCompletionListener(new MediaCompletionListener(this, useMusicStream, context));
            } catch (Exception e2) {
                Logger2.w("RingerVolumeControl", "-- Error play sound");
            }
        } else if (useMusicStream) {
            returnFromTmpVolumeAndRingerMode();
        }
    }

    /**
     * Holds the instance lock for both the focus request and initMediaPlayer, so two calls cannot
     * interleave their volume saves and player swaps.
     */
    public void notifyWithVolume(Context context, int savedVolume, int streamType, int ringerType, boolean looping, boolean useMusicStream) {
        synchronized (this) {
            context.getClass();
            Logger2.d("RingerVolumeControl", "---- notifyWithVolume savedVolume=" + savedVolume + " streamType=" + streamType + " ringerType=" + ringerType + " looping=" + looping + " useMusikStream=" + useMusicStream);
            try {
                AudioManager audioManager = (AudioManager) this.audioManager;
                if (audioManager != null) {
                    // The result is only logged; playback goes ahead whether focus is granted or
                    // not.
                    Logger2.d("RingerVolumeControl", "---- requestAudioFocus result : " + audioManager.requestAudioFocus(new AudioFocusListener(this), 3, 1));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("am");
                    throw null;
                }
            } catch (Exception e) {
                // Also catches the missing-audio-service exception thrown above, so
                // initMediaPlayer still runs.
                Logger2.e("RingerVolumeControl", "notifyWithVolume exception=" + e.getMessage());
            }
            initMediaPlayer(context, streamType, ringerType, looping, useMusicStream);
        }
    }

    public synchronized void restoreVolume(int streamType) {
        // Example: with 4 saved for STREAM_RING this sets ring to 4 and stores -1, so a second
        // call finds -1 and does nothing.
        int savedVolume = getSavedVolume(streamType);

        Logger2.d("RingerVolumeControl", "---- restoreVolume for type " + streamType + " to Volume " + savedVolume);
        if (savedVolume > -1) {
            try {
                AudioManager audioManager = (AudioManager) this.audioManager;
                if (audioManager != null) {
                    audioManager.setStreamVolume(streamType, savedVolume, 0);

                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("am");
                    throw null;
                }
            } catch (Exception e) {
                Logger2.e("RingerVolumeControl", "---- SecurityException " + e.getMessage());
            } finally {
                // Runs even when setting the volume fails, so each saved value gets at most one
                // restore attempt.
                saveVolume(streamType, -1);
            }
        }
    }

    /**
     * Undoes the music path of initMediaPlayer: steps music back to the stored volume, sets the ring
     * stream to 0, and restores silent mode if that was stored. Nothing happens when the profile id is
     * -1.
     */
    public void returnFromTmpVolumeAndRingerMode() {
        AudioManager audioManager = (AudioManager) this.audioManager;
        Logger2.d("RingerVolumeControl", "returnFromTmpVolumeAndRingerMode");

        // Reads the companion instance, which also initializes its holder class
        StatusHandlerUtils companion = ProfileState.statusActions;
        if (StatusHandlerUtils.getCurrentRespProfileId() == -1) {
            Logger2.d("RingerVolumeControl", "returnFromTmpVolumeAndRingerMode. Status was turned off in the ringing time. Return.");
            return;
        }

        // Written by initMediaPlayer before it changed the music stream.
        int tmpSavedMusicVolume = ((SettingsHandler) prefs).getInt(-1, "tmp_music_volume");
        Logger2.logValue(tmpSavedMusicVolume, "---- getTmpSavedMusicVolume musicVolume=", "RingerVolumeControl");

        int streamVolume;

        if (audioManager != null) {
            // The current music volume is read live, so adjustMusicStreamVolume steps from it to
            // the stored one.
            streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("am");
            throw null;
        }

        try {
            // Example: music now at 10 with 4 stored gives six single lowering steps.
            adjustMusicStreamVolume(streamVolume, tmpSavedMusicVolume);

            // Read after the music steps; only a stored silent mode is applied, and other stored
            // values leave the ringer mode alone.
            int tmpSavedRingerMode = getTmpSavedRingerMode();
            audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
            if (tmpSavedRingerMode == AudioManager.RINGER_MODE_SILENT) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }

        } catch (Exception e) {
            // A failure in any step is logged and skips the steps after it.
            Logger2.e("RingerVolumeControl", "returnFromTmpVolumeAndRingerMode exception=" + e.getMessage());
        }

    }

    /**
     * Only the ring and notification streams are stored; -1 marks no saved value, as restoreVolume expects.
     */
    public synchronized void saveVolume(int streamType, int volume) {
        String str;

        if (streamType != AudioManager.STREAM_RING) {
            if (streamType != AudioManager.STREAM_NOTIFICATION) {
                str = null;
            } else {
                str = "sms_volume";
            }
        } else {
            str = "ringer_volume";
        }
        Logger2.d("RingerVolumeControl", "---- saveVolume : " + volume + " " + str + " for type " + streamType);
        // Other stream types are only logged; nothing is stored for them.
        if (!TextUtils.isEmpty(str)) {
            ((SettingsHandler) this.prefs).putInt(volume, str);
        }

    }

    /**
     * Sets the stream to 0 with no flags; any exception, including a missing audio service, is
     * only logged.
     */
    public synchronized void setSilenceVolume(int streamType) {

        Logger2.d("RingerVolumeControl", "---- setSilenceVolume for type " + streamType);
        try {
            AudioManager audioManager = (AudioManager) this.audioManager;
            if (audioManager != null) {
                audioManager.setStreamVolume(streamType, 0, 0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("am");
                throw null;
            }
        } catch (Exception e) {
            Logger2.w("RingerVolumeControl", "setSilenceVolume Exception=" + e.getMessage());
        }
    }

    /**
     * Stores the three objects as given, in the order prefs, audioManager, mediaPlayer, which bind
     * relies on.
     */
    public RingerVolumeControl(Object obj, Object obj2, Object obj3) {
        this.prefs = obj;
        this.audioManager = obj2;
        this.mediaPlayer = obj3;
    }

    /**
     * Stores the three maps in the same field order as the three-object constructor.
     */
    public RingerVolumeControl(HashMap hashMap, HashMap hashMap2, HashMap hashMap3, String str, String str2, String str3) {
        prefs = hashMap;
        audioManager = hashMap2;
        mediaPlayer = hashMap3;
    }

    public RingerVolumeControl() {
    }

    /**
     * Looks up btn_delete and btn_mark_all under view and throws a NullPointerException naming the
     * first id that is missing; view itself must be a Toolbar, or the cast throws.
     */
    public static RingerVolumeControl bind(View view) {
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_delete);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btn_delete)));
        }
        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_mark_all);
        if (imageView2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btn_mark_all)));
        }
        Toolbar toolbar = (Toolbar) view;
        // The result holds btn_delete in prefs, btn_mark_all in audioManager and the Toolbar in
        // mediaPlayer.
        return new RingerVolumeControl(imageView, imageView2, toolbar);
    }

    /**
     * The AlarmDialog's alarm tone: true plays the default alarm tone in a loop on the alarm
     * stream, false stops it.
     */
    public synchronized void setActive(boolean active) {
        if (active) {
            // appContext is set only by Holder.getInstance, so on other instances notifyWithVolume
            // gets null and throws NullPointerException; useMusicStream is false, so no music
            // volume or ringer mode is stored or changed.
            notifyWithVolume(appContext, getStreamVolume(AudioManager.STREAM_ALARM), AudioManager.STREAM_ALARM, RingtoneManager.TYPE_ALARM, true, false);
        } else {
            stopNotification(false);
        }
    }

    /**
     * Plays the default tone of the ringer type at the volume saved for the stream; nothing plays
     * when that volume is zero or below.
     */
    public synchronized void play(Context context, int streamType, int ringerType, boolean looping) {
        int savedVolume = getSavedVolume(streamType);
        Logger2.log("RingerVolumeControl", "---- notify streamType=" + streamType
                + " ringerType=" + ringerType + " volume " + savedVolume);
        if (savedVolume > 0) {
            // useMusicStream is true here, so the tone plays on the music stream at a volume
            // scaled from this saved one.
            notifyWithVolume(context, savedVolume, streamType, ringerType, looping, true);
        }
    }

    /** Holds the one volume control of the process (the settings + audio service mode). */
    public static final class Holder {
        private RingerVolumeControl volumeControl;

        /**
         * Synchronized so concurrent first calls create a single instance; appContext is set right
         * after construction because the mode-0 constructor does not set it.
         */
        public synchronized RingerVolumeControl getInstance(Context context) {
            if (volumeControl == null) {
                volumeControl = new RingerVolumeControl(context.getApplicationContext(), 0);
                volumeControl.appContext = context.getApplicationContext();
            }
            return volumeControl;
        }
    }
}
