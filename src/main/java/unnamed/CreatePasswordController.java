/*
 * Holds the state of a password-creation request. The callback, executor and cancellation signal
 * are assigned after construction. The result receiver is built with a main-looper Handler, so
 * anything it receives is dispatched on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController$resultReceiver$1;

import java.util.concurrent.Executor;

public final class CreatePasswordController extends BaseConfig
{
    public CredentialController callback;
    public Executor executor;
    public CancellationSignal cancellationSignal;
    public final CredentialProviderCreatePasswordController$resultReceiver$1 resultReceiver;

    public CreatePasswordController(final Context context) {
        context.getClass();
        this.resultReceiver = new CredentialProviderCreatePasswordController$resultReceiver$1(this, new Handler(Looper.getMainLooper()));
    }
}
