/*
 * Runs one of two jobs, chosen by kind. Kind 0 turns an error or warning into a short prefixed
 * entry and records it in shared preferences through the event handler's ErrorCounter, which keeps
 * one sampled message and a running count. Kind 1 passes a response result (tag, code, exception,
 * body, headers) to a LogSink. The fields are shared by both kinds, so what each one holds depends
 * on which constructor ran. On first use, kind 0 also works out and caches the logger's process
 * type and version code.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

public final class ErrorLogTask implements Runnable {
   public final int kind;
   /**
    * Holds the message for kind 0 and the LogSink for kind 1.
    */
   public final Object callback;
   public final int level;
   public final Object throwable;
   /**
    * Holds the extra argument e for kind 0 and the response body for kind 1.
    */
   public final Object bytes;
   public final String tag;
   /**
    * Holds the RuntimeLogger for kind 0 and the response headers map for kind 1.
    */
   public final Object payload;

   public ErrorLogTask(RuntimeLogger logger, int level, String tag, Object message, Object t, Object e) {
      this.kind = 0;
      this.level = level;
      this.tag = tag;
      this.callback = message;
      this.throwable = t;
      this.bytes = e;
      this.payload = logger;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            RuntimeLogger logger = (RuntimeLogger) this.payload;
            ServiceEventHandler eventHandler = ((t13) logger.service).e;
            t13.k(eventHandler);
            // When persisted config is not initialized, the else branch writes a line to the
            // Android log and the entry is dropped. No counter is touched.
            if (eventHandler.initialized) {
               // A value of '\0' means the process type has not been resolved yet. It is computed
               // once and then cached on the logger for later tasks.
               if (logger.processType == '\0') {
                  ServiceState state = ((t13) logger.service).d;
                  if (state.isMainProcess == null) {
                     // Double-checked locking lets only one thread resolve the shared flag. The
                     // outer null check skips the lock once the flag is set.
                     synchronized(state) {
                        if (state.isMainProcess == null) {
                           t13 service = (t13) state.service;
                           ApplicationInfo info = service.a.getApplicationInfo();
                           String processName = ProcessNames.currentProcessName();
                           if (info != null) {
                              String appProcessName = info.processName;
                              // A null application process name counts as not the main process.
                              state.isMainProcess = appProcessName != null && appProcessName.equals(processName);
                           }

                           // This is reached only when ApplicationInfo was null. The flag then
                           // falls back to TRUE and a warning is logged.
                           if (state.isMainProcess == null) {
                              state.isMainProcess = Boolean.TRUE;
                              RuntimeLogger runtimeLogger = service.f;
                              t13.m(runtimeLogger);
                              runtimeLogger.warnLog.log("My process not in the list of running processes");
                           }
                        }
                     }
                  }

                  if (state.isMainProcess) {
                     logger.processType = 'C';
                  } else {
                     logger.processType = 'c';
                  }
               }

               // A negative version code means it is unset. prepare runs first, then the fixed
               // value is cached so this block runs once per logger.
               if (logger.versionCode < 0L) {
                  ((t13) logger.service).d.prepare();
                  logger.versionCode = 133005L;
               }

               int level = this.level;
               char processType = logger.processType;
               long versionCode = logger.versionCode;
               String tag = this.tag;
               Object message = this.callback;
               Object t = this.throwable;
               Object e = this.bytes;
               // The level indexes this string, so level 6 gives 'E' and 5 gives 'W'. A level
               // outside 0..8 throws StringIndexOutOfBoundsException.
               char levelChar = "01VDIWEA?".charAt(level);
               String formatted = RuntimeLogger.formatMessage(true, tag, message, t, e);
               // This is only a capacity hint. The two +1 terms count the leading "2" and the ":".
               int prefixLength = String.valueOf(levelChar).length() + 1 + String.valueOf(processType).length()
                     + String.valueOf(versionCode).length() + 1;
               int length = formatted.length();
               // For example, level 6, process 'C' and version 133005 give "2EC133005:" followed
               // by the formatted message.
               String entry = new StringBuilder(prefixLength + length).append("2").append(levelChar).append(processType)
                     .append(versionCode).append(":").append(formatted).toString();
               // Entries are capped at 1024 characters, so long stack traces are cut off.
               if (entry.length() > 1024) {
                  entry = entry.substring(0, 1024);
               }

               ErrorCounter counter = eventHandler.errorCounter;
               if (counter != null) {
                  String messageKey = (String) counter.messageKey;
                  ServiceEventHandler owner = (ServiceEventHandler) counter.owner;
                  owner.ensureReady();
                  // A zero first-run value means the counter has never been set up. initialize
                  // runs before the count is read.
                  if (((ServiceEventHandler) counter.owner).getPreferences().getLong((String) counter.firstRunKey, 0L) == 0L) {
                     counter.initialize();
                  }

                  SharedPreferences preferences = owner.getPreferences();
                  String countKey = (String) counter.countKey;
                  long count = preferences.getLong(countKey, 0L);
                  // The first message since the count was cleared is always stored, with count 1.
                  if (count <= 0L) {
                     SharedPreferences.Editor editor = owner.getPreferences().edit();
                     editor.putString(messageKey, entry);
                     editor.putLong(countKey, 1L);
                     editor.apply();
                  } else {
                     EventBundleSender sender = ((t13) owner.service).q;
                     t13.k(sender);
                     // Masking off the sign bit keeps the random value in 0..Long.MAX_VALUE, so it
                     // can be compared with the threshold.
                     long random = sender.getRandom().nextLong() & Long.MAX_VALUE;
                     long newCount = count + 1L;
                     // For example, count 3 gives newCount 4 and threshold MAX/4, so there is
                     // about a one-in-four chance to replace. Over n messages, each one is equally
                     // likely to be the one kept.
                     long threshold = Long.MAX_VALUE / newCount;
                     SharedPreferences.Editor editor = owner.getPreferences().edit();
                     // Keeps the new message with a probability of about 1 / newCount.
                     if (random < threshold) {
                        editor.putString(messageKey, entry);
                     }

                     // The count goes up even when the new message is not kept.
                     editor.putLong(countKey, newCount);
                     editor.apply();
                  }
               }
            } else {
               // Priority 6 is Android's ERROR level.
               Log.println(6, logger.getTag(), "Persisted config not initialized. Not logging error/warn");
            }
            break;
         }

         // Kind 1: fields are cast back to their response types and handed to the sink.
         default: {
            ((LogSink) this.callback).onResponse(this.tag, this.level, (Throwable) this.throwable, (byte[]) this.bytes, (Map) this.payload);
            break;
         }
      }
   }

   public ErrorLogTask(String tag, LogSink sink, int responseCode, IOException exception, byte[] responseBody, Map responseHeaders) {
      this.kind = 1;
      // A null sink fails here, at construction, rather than later inside run.
      Checks.checkNotNull(sink);
      this.callback = (Object)sink;
      this.level = responseCode;
      this.throwable = (Object)exception;
      this.bytes = (Object)responseBody;
      this.tag = tag;
      this.payload = (Object)responseHeaders;
   }
}
