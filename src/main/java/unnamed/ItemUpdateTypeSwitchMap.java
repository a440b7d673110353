/*
 * Maps each ItemUpdateType ordinal to a fixed case number, so a switch on these numbers does not
 * depend on the enum's declaration order.
 */
package unnamed;

/** Case numbers of ItemUpdateType in PersonalizedListHandler's switch (0 = not handled). */
public final class ItemUpdateTypeSwitchMap {
    /**
     * The array is sized by the enum's value count, and any constant not assigned below keeps 0.
     */
    public static final int[] cases = new int[ItemUpdateType.values().length];

    static {
        cases[ItemUpdateType.ADD_ITEM.ordinal()] = 1;
        cases[ItemUpdateType.REMOVE_ITEM.ordinal()] = 2;
        cases[ItemUpdateType.UPDATE_ITEM.ordinal()] = 3;
        cases[ItemUpdateType.REFRESH_ALL.ordinal()] = 4;
        cases[ItemUpdateType.FINISH_DELETE.ordinal()] = 5;
        cases[ItemUpdateType.FAILED_ADD_FROM_STATUS.ordinal()] = 6;
    }
}
