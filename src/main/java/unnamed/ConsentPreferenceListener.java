/*
 * Shared-preference listener that reacts to IAB TCF consent keys by scheduling the owner's consent
 * task to run 500 ms later. A config flag widens the watched keys from the TC string alone to also
 * include gdprApplies and EnableAdvertiserConsentMode. Any other key is ignored.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Objects;

public final class ConsentPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final EventDispatcherService owner;

    public ConsentPreferenceListener(EventDispatcherService owner) {
        this.owner = owner;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        EventDispatcherService owner = this.owner;
        AppMeasurementService measurement = (AppMeasurementService) owner.host;
        MeasurementConfig config = measurement.config;
        RuntimeLogger runtimeLogger = measurement.logger;
        boolean extendedKeys = config.isFlagEnabled(null, Config.consentKeysFlag);
        if (extendedKeys) {
            if (Objects.equals(str, "IABTCF_TCString") || Objects.equals(str, "IABTCF_gdprApplies") || Objects.equals(str, "IABTCF_EnableAdvertiserConsentMode")) {
                AppMeasurementService.checkInitialized(runtimeLogger);
                runtimeLogger.verbose.log("IABTCF_TCString change picked up in listener.");
                DelayedTask task = owner.consentTask;
                // The owner's consent task must already exist by the time a watched key changes;
                // requireNonNull enforces this.
                Requirements.requireNonNull(task);
                task.schedule(500L);
                return;
            }
            return;
        }
        // With the flag off, only the TC string key leads to a rescheduled task.
        if (Objects.equals(str, "IABTCF_TCString")) {
            AppMeasurementService.checkInitialized(runtimeLogger);
            runtimeLogger.verbose.log("IABTCF_TCString change picked up in listener.");
            DelayedTask task2 = owner.consentTask;
            Requirements.requireNonNull(task2);
            task2.schedule(500L);
        }
    }
}
