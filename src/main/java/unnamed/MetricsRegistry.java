/*
 * Maps SinkKey values to MetricsSink instances and creates each sink lazily from the ServiceConfig
 * found for the app context. Batches of events are routed into the matching sinks. The map is read
 * and written under the instance lock. Reads of batch and sink contents go through CrashGuard, so
 * objects it has marked as crashing are treated as empty. addFlags instead uses the same map as a
 * table from String keys to Integer bit masks.
 */
package unnamed;

import android.content.Context;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MetricsRegistry {
    public final HashMap entries;

    public MetricsRegistry(int i) {
        switch (i) {
            case 1:
                this.entries = new HashMap();
                return;
            default:
                this.entries = new HashMap();
                return;
        }
    }

    /**
     * The batch's entry set is read under CrashGuard; if the batch is marked as crashing or the
     * read throws, set stays null and nothing is dispatched. For each key the sink is fetched or
     * created. Keys whose sink cannot be created are dropped together with their events.
     */
    public synchronized void dispatchEvents(EventBatch eventBatch) {
        Set set = null;
        if (!CrashGuard.crashingObjects.contains(eventBatch)) {
            try {
                set = eventBatch.events.entrySet();
            } catch (Throwable th) {
                CrashGuard.handle(th, eventBatch);
            }
        }
        if (set == null) {
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) set) {
            MetricsSink orCreateSink = getOrCreateSink((SinkKey) entry.getKey());
            if (orCreateSink != null) {
                for (Event event : (List<Event>) entry.getValue()) {
                    orCreateSink.addEvent(event);
                }
            }
        }
    }

    /**
     * Returns true only when none of the bits in i were already set for str, and ORs the bits in
     * either way; a missing key counts as 0. Example: with 0b0101 stored, i=0b0010 stores 0b0111
     * and returns true. With the same stored value, i=0b0100 returns false and the value stays
     * 0b0101.
     */
    public boolean addFlags(int i, String str) {
        HashMap hashMap = this.entries;
        Integer num = (Integer) hashMap.get(str);
        boolean z = true;
        int intValue = num != null ? num.intValue() : 0;
        if ((intValue & i) == 0) {
            z = false;
        }
        hashMap.put(str, Integer.valueOf(intValue | i));
        if (!z) {
            return true;
        }
        return false;
    }

    /**
     * Sums the event counts of all sinks, locking each sink while reading it. A sink marked as
     * crashing, or one whose read throws, counts as 0.
     */
    public synchronized int totalSize() {
        int i = 0;
        for (MetricsSink next : (Collection<MetricsSink>) this.entries.values()) {
            int size;
            synchronized (next) {
                if (!CrashGuard.crashingObjects.contains(next)) {
                    try {
                        size = next.events.size();
                    } catch (Throwable th) {
                        CrashGuard.handle(th, next);
                        size = 0;
                    }
                } else {
                    size = 0;
                }
            }
            i += size;
        }
        return i;
    }

    /**
     * Returns null when no sink exists for the key and no ServiceConfig is available. The put also
     * stores an existing sink again under the same key, which leaves the map unchanged.
     */
    public MetricsSink getOrCreateSink(SinkKey sinkKey) {
        MetricsSink metricsSink;
        synchronized (this) {
            metricsSink = (MetricsSink) this.entries.get(sinkKey);
            if (metricsSink == null) {
                Context context = AppContextProvider.getContext();
                ServiceConfig serviceConfig = ObjectUtils.getServiceConfig(context);
                if (serviceConfig != null) {
                    metricsSink = new MetricsSink(serviceConfig, f50.f(context));
                }
            }
            if (metricsSink != null) {
                this.entries.put(sinkKey, metricsSink);
                return metricsSink;
            }
        }
        return null;
    }

    /**
     * Returns the map's live key view rather than a copy, so callers see later insertions.
     */
    public synchronized Set keys() {
        return this.entries.keySet();
    }
}
