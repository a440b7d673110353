/*
 * Turns the binder of a bound Custom Tabs service into a service object and hands it to the
 * subclass. The subclass receives it wrapped with the component name in a SentCacheDataSource
 * through onCustomTabsServiceConnected.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public abstract class CustomTabsConnection implements ServiceConnection {
    /**
     * Must be set before the service connects; while it is null a connection is only logged as an
     * error and the subclass is never told.
     */
    public Context context;

    public abstract void onCustomTabsServiceConnected(ComponentName componentName, SentCacheDataSource sentCacheDataSource);

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        TabsService service;
        if (this.context != null) {
            int transactionId = TabsServiceStub.TRANSACTION_ID;
            // A null binder still reaches the subclass, as a data source holding a null service.
            if (binder == null) {
                service = null;
            } else {
                // A non-null local interface of the right type means the service runs in this
                // process and is used directly; otherwise a proxy forwards calls over the binder.
                IInterface localInterface = binder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
                if (localInterface == null || !(localInterface instanceof TabsService)) {
                    TabsServiceProxy proxy = new TabsServiceProxy();
                    proxy.remote = binder;
                    service = proxy;
                } else {
                    service = (TabsService) localInterface;
                }
            }
            onCustomTabsServiceConnected(componentName, new SentCacheDataSource(service, componentName));
            return;
        }
        AppLogger.error("Custom Tabs Service connected before an applicationcontext has been provided.");
    }
}
