/*
 * Packs two no-argument callbacks for the BlockList screen into one Function0, with the kind fixed
 * at construction choosing the behaviour; any kind other than 0 takes the view-model branch.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.screen.BlockList;
import com.zalneren.callsautoresponder.viewmodel.BlockListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * BlockList's functions: kind 0 handles back (leaves delete mode first, else closes the screen),
 * kind 1 creates the screen's BlockListViewModel for the intent's status_id.
 */
public final class BlockListFunction implements Function0<Object> {
    public final BlockList activity;
    public final int kind;

    public BlockListFunction(BlockList activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            // In delete mode, the first back press only leaves that mode and the screen stays
            // open.
            if (activity.deleteMode) {
                activity.setDeleteMode(false);
            } else {
                activity.finish();
            }
            // Kind 0 returns Unit, as a Kotlin lambda that returns Unit would.
            return Unit.INSTANCE;
        }
        // ViewModelProvider returns the BlockListViewModel already scoped to this activity if
        // there is one, so the factory built from the application, the activity and the intent
        // extras is used only on first creation.
        return new ViewModelProvider(activity, BlockListViewModel.Companion.createFactory(
                (CallsAutoresponderApplication) activity.getApplication(), activity, activity.getIntent().getExtras()))
                .get(BlockListViewModel.class);
    }
}
