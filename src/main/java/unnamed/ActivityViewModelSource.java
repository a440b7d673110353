/*
 * Supplies, as a no-argument function, one of two values from the owning EditResponderStatus
 * screen, chosen by the index fixed at construction: its ViewModelStore or its default view-model
 * creation extras.
 */
package unnamed;

import com.zalneren.callsautoresponder.screen.EditResponderStatus;

public final class ActivityViewModelSource extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public final int index;
    public final EditResponderStatus owner;

    public ActivityViewModelSource(EditResponderStatus editResponderStatus, int i) {
        super(0);
        this.index = i;
        this.owner = editResponderStatus;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.index;
        EditResponderStatus editResponderStatus = this.owner;
        // Only index 0 picks the store; every other value yields the creation extras.
        switch (i) {
            case 0:
                return editResponderStatus.getViewModelStore();
            default:
                return editResponderStatus.getDefaultViewModelCreationExtras();
        }
    }
}
