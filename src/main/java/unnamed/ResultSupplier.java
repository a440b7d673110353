package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import com.zalneren.callsautoresponder.screen.ProfileFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Zero-argument supplier whose result is chosen by caseIndex. Several indexes share a factory, and
 * any index not listed falls back to BillingViewModel.FACTORY.
 */
public final class ResultSupplier implements NoArgFunction {
    public final int caseIndex;

    public ResultSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * The owner argument is ignored; only caseIndex is kept.
     */
    public ResultSupplier(Object owner, int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return AboutViewModel.FACTORY;
            case 1:
                return PreferencesViewModel.FACTORY;
            case 2:
                return DbBackupViewModel.FACTORY;
            case 3:
                return DbBackupViewModel.FACTORY;
            case 4:
                return ResponderStatusViewModel.FACTORY;
            case 5:
                ConfigBuilder builder = new ConfigBuilder();
                builder.minLogLevel = 6;
                return new AppConfig(builder);
            case 6:
                return ResponderStatusViewModel.FACTORY;
            case 7:
                // Looks up SQLiteDatabase's non-public getThreadSession by reflection. Any failure
                // yields null, so callers must handle a missing method.
                try {
                    Method method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    method.setAccessible(true);
                    return method;
                } catch (Throwable unused) {
                    return null;
                }
            case 8:
                // Builds on the method from threadSessionMethod. If it is absent, or its return
                // type lacks beginTransaction(int, listener, int, CancellationSignal), this
                // returns null instead of throwing.
                Method method2 = null;
                try {
                    Method method3 = (Method) SqliteReflection.threadSessionMethod.getValue();
                    if (method3 != null) {
                        Class returnType = method3.getReturnType();
                        if (returnType != null) {
                            method2 = returnType.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                        }
                    }
                } catch (Throwable unused2) {
                }
                return method2;
            case 9:
                return BillingViewModel.FACTORY;
            // Cases 10 and 11 both yield the unit singleton.
            case 10:
            case 11:
                return UnitValue.INSTANCE;
            case 12:
                return MenuViewModel.FACTORY;
            case 13:
                return StatusViewModel.FACTORY;
            case 14:
                return BillingViewModel.FACTORY;
            case 15:
                return PersonalizedListViewModel.FACTORY;
            case 16:
                return ResponderStatusViewModel.FACTORY;
            case 17:
                // A new empty list is built on every call, so separate invocations never share
                // state.
                return ObservableState.of(new ArrayList(0));
            case 18:
                return ProfileFragment.statusFactory();
            case 19:
                return ProfileFragment.messageFactory();
            case 20:
                return ProfileFragment.contactsFactory();
            case 21:
                return ProfileFragment.scheduleFactory();
            case 22:
                return ProfileFragment.settingsFactory();
            case 23:
                return ProfileFragment.purchaseFactory();
            case 24:
                return ReportDetailsViewModel.FACTORY;
            case 25:
                return LogExporter.FACTORY;
            case 26:
                return ReportsViewModel.FACTORY;
            case 27:
                return LogExporter.FACTORY;
            case 28:
                return PreferencesViewModel.FACTORY;
            default:
                return BillingViewModel.FACTORY;
        }
    }

}
