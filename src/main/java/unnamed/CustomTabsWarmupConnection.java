/*
 * Service connection that calls prepare on the tabs service as soon as it connects and then
 * unbinds right away, so the binding lasts for that one call only.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

public final class CustomTabsWarmupConnection extends TabsServiceConnection {
    public final Context context;

    public CustomTabsWarmupConnection(Context context) {
        this.context = context;
    }

    @Override
    public final void onTabsServiceConnected(ComponentName componentName, SentCacheDataSource sentCacheDataSource) {
        try {
            ((TabsServiceProxy) ((TabsService) sentCacheDataSource.service)).prepare();
        } catch (RemoteException unused) {
        }
        this.context.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
