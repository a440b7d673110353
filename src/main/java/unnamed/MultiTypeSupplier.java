/*
 * Serves many unrelated roles at once: it parses settings JSON, builds auth-logger bundles, lazily
 * creates a shared view model, tests for RichText, and supplies values. Only getValue() reads the
 * type code, which picks which library value to return. The static TYPE_ constants are prebuilt
 * instances for those codes.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzpc;
import com.google.android.gms.internal.measurement.zzqp;
import com.google.android.gms.internal.measurement.zzre;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiTypeSupplier implements SettingsParser, UploadListener, ValueProvider, ValueSource, Marker {
   public static final MultiTypeSupplier TYPE_1 = new MultiTypeSupplier(1);
   public static final MultiTypeSupplier TYPE_10 = new MultiTypeSupplier(10);
   public static final MultiTypeSupplier TYPE_11 = new MultiTypeSupplier(11);
   public static final MultiTypeSupplier TYPE_12 = new MultiTypeSupplier(12);
   public static final MultiTypeSupplier TYPE_13 = new MultiTypeSupplier(13);
   public static final MultiTypeSupplier TYPE_14 = new MultiTypeSupplier(14);
   public static final MultiTypeSupplier TYPE_15 = new MultiTypeSupplier(15);
   public static final MultiTypeSupplier TYPE_16 = new MultiTypeSupplier(16);
   public static final MultiTypeSupplier TYPE_17 = new MultiTypeSupplier(17);
   /**
    * Read only by getValue(); the other methods behave the same for every instance.
    */
   public final int type;

   public MultiTypeSupplier(int type) {
      this.type = type;
   }

   public static final Bundle createLoggerBundle(String loggerId) {
      ScheduledExecutorService executor = com.facebook.login.i.d;
      // Every key gets a value: the wall-clock time, the given logger id, and empty strings for
      // the rest. The numeric prefixes keep the keys in a fixed order when sorted.
      Bundle bundle = new Bundle();
      bundle.putLong("1_timestamp_ms", System.currentTimeMillis());
      bundle.putString("0_auth_logger_id", loggerId);
      bundle.putString("3_method", "");
      bundle.putString("2_result", "");
      bundle.putString("5_error_message", "");
      bundle.putString("4_error_code", "");
      bundle.putString("6_extras", "");
      return bundle;
   }

   public LazyViewModel getSharedInstance() {
      LazyViewModel instance = LazyViewModel.instance;
      // The fast path reads the static field without locking. If it is empty, the field is checked
      // again inside the lock, so a thread that lost the race reuses the instance already stored.
      if (instance == null) {
         LazyViewModel created;
         synchronized(this) {
            created = LazyViewModel.instance;
            if (created == null) {
               LazyViewModel base = LazyViewModel.create(AppContextProvider.getContext());
               // The new instance wraps the base model created from the app context, plus a
               // MemoryCache built with 0.
               MemoryCache cache = new MemoryCache(0);
               created = LazyViewModel.instance = new LazyViewModel(base, cache);
            }
         }
         return created;
      }

      return instance;
   }

   @Override
   public AppSettings parseSettings(TimeSource timeSource, JSONObject json) throws JSONException {
      json.optInt("settings_version", 0);
      int cacheDuration = json.optInt("cache_duration", 3600);
      double uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0D);
      double backoffBase = json.optDouble("on_demand_backoff_base", 1.2D);
      int backoffStep = json.optInt("on_demand_backoff_step_duration_seconds", 60);
      SessionConfig session;
      if (json.has("session")) {
         // When "session" is missing, the value is read from an empty object, which always gives
         // the default of 8.
         int maxEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8);
         session = new SessionConfig(maxEvents);
      } else {
         int maxEvents = new JSONObject().optInt("max_custom_exception_events", 8);
         session = new SessionConfig(maxEvents);
      }

      // "features" is required: getJSONObject throws JSONException if it is absent. Only reports
      // collection defaults to true.
      JSONObject features = json.getJSONObject("features");
      boolean collectReports = features.optBoolean("collect_reports", true);
      boolean collectAnrs = features.optBoolean("collect_anrs", false);
      boolean collectBuildIds = features.optBoolean("collect_build_ids", false);
      FeatureFlags flags = new FeatureFlags(collectReports, collectAnrs, collectBuildIds);
      long expiresAt;
      if (json.has("expires_at")) {
         expiresAt = json.optLong("expires_at");
      } else {
         // The int duration is multiplied by a long, so the sum stays in long range. With the
         // default of 3600 seconds, expiry is now plus 3,600,000 ms.
         expiresAt = cacheDuration * 1000L + System.currentTimeMillis();
      }

      return new AppSettings(expiresAt, session, flags, uploadRate, backoffBase, backoffStep);
   }

   public boolean isSpannedSequence(CharSequence sequence) {
      // True only for RichText instances; a null sequence gives false.
      return sequence instanceof RichText;
   }

   @Override
   public Object get() {
      return IdGenerator.INSTANCE;
   }

   @Override
   public Object create(ComponentSource source) {
      // Delegates to the analytics registrar, passing the component source unchanged.
      return AnalyticsConnectorRegistrar.zza(source);
   }

   @Override
   public Object getValue() {
      // Codes 11 to 16 each return one library value, and codes 11 and 15 are narrowed to int.
      // Every other code, including 1, 10 and 17, returns a boxed Boolean.
      switch (this.type) {
         case 11: {
            List defaults = Config.DEFAULTS;
            return (int)zzpc.zzak();
         }
         case 12: {
            List defaults = Config.DEFAULTS;
            return zzpc.zzQ();
         }
         case 13: {
            List defaults = Config.DEFAULTS;
            return zzpc.zzm();
         }
         case 14: {
            List defaults = Config.DEFAULTS;
            return zzpc.zzae();
         }
         case 15: {
            List defaults = Config.DEFAULTS;
            return (int)zzpc.zzv();
         }
         case 16: {
            List defaults = Config.DEFAULTS;
            return zzqp.zzg();
         }
         default:
            return new Boolean(zzre.zza());
      }
   }
}
