/*
 * Adapts one of five relation-loading calls on a ProfileDao to the one-argument Callable2
 * interface. The mode fixed at construction picks the call, each call gets the stored Connection
 * and the argument cast to LongSparseArray, and every path returns Unit.INSTANCE.
 */
package unnamed;

public final class DispatchFunction3 implements Callable2 {
    public final int mode;
    public final ProfileDao dao;
    public final Connection connection;

    public DispatchFunction3(ProfileDao profileDao, Connection connection, int i) {
        this.mode = i;
        this.dao = profileDao;
        this.connection = connection;
    }

    @Override // unnamed.Callable2
    public final Object invoke(Object obj) {
        // Modes 0 to 3 have their own case; any other value, negative ones included, takes the
        // default settings relation.
        switch (this.mode) {
            case 0:
                this.dao.fetchStatusRelation(this.connection, (LongSparseArray) obj);
                return Unit.INSTANCE;
            case 1:
                this.dao.fetchMessageRelation(this.connection, (LongSparseArray) obj);
                return Unit.INSTANCE;
            case 2:
                this.dao.fetchGroupRelation(this.connection, (LongSparseArray) obj);
                return Unit.INSTANCE;
            case 3:
                this.dao.fetchContactRelation(this.connection, (LongSparseArray) obj);
                return Unit.INSTANCE;
            default:
                this.dao.fetchSettingsRelation(this.connection, (LongSparseArray) obj);
                return Unit.INSTANCE;
        }
    }
}
