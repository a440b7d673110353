/*
 * Runs one of two deferred actions, chosen by kind. Kind 0 forwards the code and payload to the
 * owner's dispatcher. Any other kind treats the owner as a billing holder and the payload as a
 * Context, and starts a subscription purchase request through the holder's client. The purchase
 * branch is skipped once CrashGuard has marked BillingState as crashing, and anything it throws is
 * handed to CrashGuard.
 */
package unnamed;

import android.content.Context;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final int code;
    public final Object payload;

    /**
     * The argument order differs from the field order: the second argument becomes code and the
     * third becomes kind.
     */
    public DeferredRunnable(Object obj, int i, int i2, Object obj2) {
        this.kind = i2;
        this.owner = obj;
        this.code = i;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.payload;
        int i2 = this.code;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                ((CallbackDispatcher) ((DispatchHolder) obj2).dispatcher).dispatch(i2, obj);
                return;
            default:
                BillingHolder billingHolder = (BillingHolder) obj2;
                Context context = (Context) obj;
                if (!CrashGuard.crashingObjects.contains(BillingState.class)) {
                    try {
                        // A zero code is rejected.
                        if (i2 == 0) {
                            // Throwing null raises a NullPointerException, which the catch below
                            // passes to CrashGuard, so a zero code ends as a handled error and no
                            // request is sent.
                            throw null;
                        }
                        ((ay0) billingHolder.client).a(BillingProduct.SUBS, new PurchaseRequest(i2, 1, context));
                    } catch (Throwable th) {
                        CrashGuard.handle(th, BillingState.class);
                    }
                }
                return;
        }
    }
}
