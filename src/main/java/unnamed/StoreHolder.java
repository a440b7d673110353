/*
 * Holds one AppDatabase reference, set in the constructor and never reassigned.
 */
package unnamed;

public final class StoreHolder {
    public final AppDatabase database;

    public StoreHolder(final AppDatabase database) {
        this.database = database;
    }
}
