/*
 * Handles an activity lifecycle event for an analytics tracker, stamped with the event time given
 * at construction: kind 0 handles a resume and any other kind handles a pause. A resume logs the
 * time and may restart the session by cancelling the session tracker's monitor and timeout and
 * resetting its times. It then cancels any pause task still pending, clears the background flag in
 * storage and on the tracker, may retry trigger URI registration, and records engagement. A pause
 * logs the time, posts a delayed pause task through the pause timer and cancels the session
 * timeout when session tracking is on. Both paths call checkThread and checkReady on the tracker
 * before touching its state.
 */
package unnamed;

import java.util.Objects;

public final class ActivityLifecycleTask implements Runnable {
    public final int kind;
    public final long timestamp;
    public final LifecycleTracker owner;

    /**
     * Both branches store the same fields, so the kind matters only in run; a null tracker fails
     * here with NullPointerException rather than later when the task runs.
     */
    public ActivityLifecycleTask(LifecycleTracker tracker, long time, int i) {
        kind = i;
        switch (i) {
            case 1:
                timestamp = time;
                Objects.requireNonNull(tracker);
                owner = tracker;
                return;
            default:
                this.timestamp = time;
                Objects.requireNonNull(tracker);
                this.owner = tracker;
                return;
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        LifecycleTracker tracker = owner;
        switch (kind) {
            case 0: {
                SessionTracker sessionTracker = tracker.sessionTracker;
                tracker.checkThread();
                tracker.checkReady();
                AnalyticsRuntime runtime = (AnalyticsRuntime) tracker.runtime;
                RuntimeLogger logger = runtime.logger;
                AnalyticsRuntime.checkLogger(logger);
                LogChannel verbose = logger.verbose;
                long time = this.timestamp;
                verbose.logValue("Activity resumed, time", time);
                RuntimeConfig config = runtime.config;

                // With the reset-on-resume flag on, the session restarts when session tracking is
                // enabled or the tracker's own backgrounded field is set.
                boolean flagEnabled = config.isFlagEnabled(null, FeatureFlags.SESSION_RESET_ON_RESUME);
                if (flagEnabled) {
                    if (config.isSessionTrackingEnabled() || tracker.backgrounded) {
                        sessionTracker.monitor.cancel();
                        sessionTracker.timeout.cancel();
                        // Start and last time both become the resume time, so the new session
                        // starts with zero elapsed time and the cancelled timers cannot end it.
                        sessionTracker.startTime = time;
                        sessionTracker.lastTime = time;
                    }
                } else {
                    // With the flag off, the flag stored in runtime storage decides the reset
                    // instead of the tracker's field; it is only read when session tracking is
                    // disabled.
                    boolean reset = config.isSessionTrackingEnabled();
                    if (!reset) {
                        RuntimeStorage runtimeStorage = runtime.storage;
                        AnalyticsRuntime.checkStorage(runtimeStorage);
                        reset = runtimeStorage.backgroundFlag.get();
                    }

                    if (reset) {
                        sessionTracker.monitor.cancel();
                        sessionTracker.timeout.cancel();
                        sessionTracker.startTime = time;
                        sessionTracker.lastTime = time;
                    }
                }

                // A pause posts a delayed PauseRunnable and keeps it as pendingTask; removing it
                // here stops that delayed work from running after a quick pause and resume.
                PauseTimer pauseTimer = tracker.pauseTimer;
                LifecycleTracker timerTracker = (LifecycleTracker) pauseTimer.tracker;
                timerTracker.checkThread();
                AnalyticsRuntime timerRuntime = (AnalyticsRuntime) timerTracker.runtime;
                PauseRunnable pending = (PauseRunnable) pauseTimer.pendingTask;
                if (pending != null) {
                    timerTracker.handler.removeCallbacks(pending);
                }

                RuntimeStorage storage = timerRuntime.storage;
                TriggerUriManager triggerUriManager = timerRuntime.triggerUriManager;
                AnalyticsRuntime.checkStorage(storage);
                // Both the stored flag and the in-memory field are cleared, marking the app as
                // foreground; the stored flag is the one the flag-off branch above reads on the
                // next resume.
                storage.backgroundFlag.set(false);
                timerTracker.checkThread();
                timerTracker.backgrounded = false;
                // Registration is retried only when the feature flag is on and the manager still
                // has retryPending set from an earlier attempt.
                flagEnabled = timerRuntime.config.isFlagEnabled(null, FeatureFlags.RETRY_TRIGGER_URI_REGISTRATION);
                if (flagEnabled) {
                    AnalyticsRuntime.checkComponent(triggerUriManager);
                    boolean retryPending = triggerUriManager.retryPending;
                    if (retryPending) {
                        RuntimeLogger timerLogger = timerRuntime.logger;
                        AnalyticsRuntime.checkLogger(timerLogger);
                        timerLogger.verbose.log("Retrying trigger URI registration in foreground");
                        AnalyticsRuntime.checkComponent(triggerUriManager);
                        triggerUriManager.registerTriggerUris();
                    }
                }

                EngagementRecorder recorder = tracker.engagementRecorder;
                LifecycleTracker recorderTracker = (LifecycleTracker) recorder.tracker;
                recorderTracker.checkThread();
                AnalyticsRuntime recorderRuntime = (AnalyticsRuntime) recorderTracker.runtime;
                // Engagement is recorded only while the runtime reports itself enabled.
                boolean enabled = recorderRuntime.isEnabled();
                if (enabled) {
                    // The clock is only null-checked; the time passed to the recorder comes from
                    // System.currentTimeMillis.
                    recorderRuntime.clock.getClass();
                    long now = System.currentTimeMillis();
                    recorder.record(now);
                }

                return;
            }

            default: {
                tracker.checkThread();
                tracker.checkReady();
                AnalyticsRuntime runtime = (AnalyticsRuntime) tracker.runtime;
                RuntimeLogger logger = runtime.logger;
                AnalyticsRuntime.checkLogger(logger);
                LogChannel verbose = logger.verbose;
                long time = this.timestamp;
                // The pause path does not touch the session's start or last time; it only
                // schedules the delayed task and, when tracking is on, cancels the timeout.
                verbose.logValue("Activity paused, time", time);
                PauseTimer pauseTimer = tracker.pauseTimer;
                LifecycleTracker timerTracker = (LifecycleTracker) pauseTimer.tracker;
                ((AnalyticsRuntime) timerTracker.runtime).clock.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // The task captures both the current wall-clock time and the event timestamp;
                // storing it as pendingTask lets the next resume remove it before the 2000 ms
                // delay passes.
                PauseRunnable pending = new PauseRunnable(pauseTimer, currentTimeMillis, time);
                pauseTimer.pendingTask = pending;
                timerTracker.handler.postDelayed(pending, 2000);

                boolean trackingEnabled = runtime.config.isSessionTrackingEnabled();
                if (trackingEnabled) {
                    tracker.sessionTracker.timeout.cancel();
                }

                return;
            }
        }
    }
}
