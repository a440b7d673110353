/*
 * Maps an integer index to a ViewModelProvider.Factory when invoked as a Kotlin Function0. Most
 * cases return a static factory field or a companion getter. Indexes 2 and 3 instead build a
 * DbBackupViewModel factory from the application instance on every call.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.viewmodel.DbBackupViewModel;
import com.zalneren.callsautoresponder.viewmodel.MessageViewModel;
import com.zalneren.callsautoresponder.viewmodel.PersonalizedListViewModel;
import com.zalneren.callsautoresponder.viewmodel.ProfileListViewModel;
import com.zalneren.callsautoresponder.viewmodel.ProfileViewModel;
import com.zalneren.callsautoresponder.viewmodel.ReportDetailListViewModel;
import com.zalneren.callsautoresponder.viewmodel.ReportListViewModel;
import com.zalneren.callsautoresponder.viewmodel.StatusDetailsViewModel;
import com.zalneren.callsautoresponder.viewmodel.StatusListViewModel;

import kotlin.jvm.functions.Function0;

/**
 * Factory producer of a screen's view model, chosen by caseIndex. Several indexes share a factory,
 * and any index not listed falls back to BillingViewModel.FACTORY.
 */
public final class ResultSupplier implements Function0<ViewModelProvider.Factory> {
    /**
     * Fixed at construction. Unlisted values reach the default branch: 5 to 8, 10, 11, 17,
     * anything above 28 and any negative number.
     */
    public final int caseIndex;

    public ResultSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * The owner argument is ignored; only the index is kept.
     */
    public ResultSupplier(Object owner, int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // Several pairs give the same factory: 1 and 28, 2 and 3, 4 and 16, 15 and 20, 25 and 27.
        switch (caseIndex) {
            case 0:
                return AboutViewModel.FACTORY;
            case 1:
                return BugReportViewModel.FACTORY;
            case 2:
                // A new factory is created on each call, using the application singleton.
                return DbBackupViewModel.Companion.createFactory(CallsAutoresponderApplication.Companion.getInstance());
            case 3:
                return DbBackupViewModel.Companion.createFactory(CallsAutoresponderApplication.Companion.getInstance());
            case 4:
                return StatusDetailsViewModel.Factory;
            // Index 9 returns the same factory as the default branch, as do indexes 14 and 23.
            case 9:
                return BillingViewModel.FACTORY;
            case 12:
                return MenuViewModel.FACTORY;
            case 13:
                return StatusViewModel.FACTORY;
            case 14:
                return BillingViewModel.FACTORY;
            case 15:
                return PersonalizedListViewModel.Companion.getFactory();
            case 16:
                return StatusDetailsViewModel.Factory;
            case 18:
                return StatusListViewModel.Factory;
            case 19:
                return MessageViewModel.Factory;
            case 20:
                return PersonalizedListViewModel.Companion.getFactory();
            case 21:
                return ProfileListViewModel.Companion.getFactory();
            case 22:
                return ProfileViewModel.Companion.getFactory();
            case 23:
                return BillingViewModel.FACTORY;
            case 24:
                return ReportDetailListViewModel.Companion.getFactory();
            case 25:
                return LogExporter.FACTORY;
            case 26:
                return ReportListViewModel.Companion.getFactory();
            case 27:
                return LogExporter.FACTORY;
            case 28:
                return BugReportViewModel.FACTORY;
            default:
                return BillingViewModel.FACTORY;
        }
    }

}
