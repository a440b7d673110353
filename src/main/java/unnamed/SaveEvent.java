/*
 * Enum with a single constant that marks an item as saved.
 */
package unnamed;

public enum SaveEvent {
    ITEM_SAVED
}
