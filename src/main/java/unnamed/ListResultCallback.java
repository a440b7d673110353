/*
 * Binder interface that delivers a list of items; its calls may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ListResultCallback extends IInterface {
    void onItemsReceived(List items) throws RemoteException;
}
