/*
 * Reacts to begin, finish and removal callbacks from an action container, with the kind number
 * choosing the reaction. For kind 1 the target is a StateHolder, which is started on a begin while
 * inactive and completed when its pendingCount drops to zero. Kind 2 resets the target. Kind 0
 * unregisters the container from the holder. Kinds 1 and 2 remove this action from the container
 * once it finishes.
 */
package unnamed;

public final class StateAction extends ActionBase {

    // Selects which of the callbacks below reacts: 0 on removal, 1 on begin/finish, 2 on finish only.
    public final int kind;
    public ActionContainer target;

    public StateAction(ActionContainer target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onBegin(ActionContainer container) {
        switch (this.kind) {
            case 1:
                StateHolder stateHolder = (StateHolder) this.target;
                if (!stateHolder.active) {
                    stateHolder.start();
                    stateHolder.active = true;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onFinish(ActionContainer container) {
        switch (this.kind) {
            case 1:
                StateHolder stateHolder = (StateHolder) this.target;
                // Each finish takes one off pendingCount. With a count of 2, the first finish
                // leaves 1; the second reaches 0, clears active and calls complete, so a later
                // begin can start the holder again.
                int i = stateHolder.pendingCount - 1;
                stateHolder.pendingCount = i;
                if (i == 0) {
                    stateHolder.active = false;
                    stateHolder.complete();
                }
                container.remove(this);
                return;
            case 2:
                this.target.reset();
                container.remove(this);
                return;
            default:
                return;
        }
    }

    @Override
    public void onRemoved(ActionContainer container) {
        switch (this.kind) {
            case 0:
                StateHolder stateHolder = (StateHolder) this.target;
                stateHolder.actions.remove(container);
                // A non-empty holder dispatches nothing; once empty, ENTERING goes out before completed
                // is set and FINISHED after.
                if (!stateHolder.isEmpty()) {
                    return;
                }
                stateHolder.dispatchState(stateHolder, StateFlags.ENTERING, false);
                stateHolder.completed = true;
                stateHolder.dispatchState(stateHolder, StateFlags.FINISHED, false);
                return;
            default:
                return;
        }
    }

    /**
     * The no-argument form uses kind 1 with target still null, so target must be assigned before a
     * begin or finish callback casts it.
     */
    public StateAction() {
        this.kind = 1;
    }
}
