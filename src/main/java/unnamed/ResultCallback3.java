/*
 * Callback that receives a lifecycle event, an unavailability flag and a metrics registry.
 */
package unnamed;

public interface ResultCallback3 {

    void onResult(LifecycleEvent lifecycleEvent, boolean isUnavailable, MetricsRegistry metricsRegistry);
}
