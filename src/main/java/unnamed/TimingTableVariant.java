/*
 * Timing table of 10 entries where indices up to 8 give 156 and later ones give 155; every
 * constructor argument passes unchanged to TimingTable.
 */
package unnamed;

public final class TimingTableVariant extends TimingTable {
    @Override
    public final int valueAt(int i) {
        return i <= 8 ? 156 : 155;
    }

    @Override
    public final int count() {
        return 10;
    }

    public TimingTableVariant(boolean equalTypes, int i, int i2, int i3, int i4, int i5, int i6, int i7) {
        super(equalTypes, i, i2, i3, i4, i5, i6, i7);
    }
}
