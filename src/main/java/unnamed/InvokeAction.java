/*
 * A no-argument function that passes the BillingHolder's current value to the captured action and
 * returns Unit. The value is read on each call, not at construction, and every kind takes the same
 * path.
 */
package unnamed;

public final class InvokeAction extends LazyOwnerBase implements NoArgFunction {
    public final int kind;
    public final Callable2 action;
    public final BillingHolder state;

    public InvokeAction(Callable2 action, BillingHolder state, int kind) {
        super(0);
        this.kind = kind;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke(this.state.value);
                return Unit.INSTANCE;
            default:
                this.action.invoke(this.state.value);
                return Unit.INSTANCE;
        }
    }
}
