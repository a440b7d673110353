/*
 * Lists the kinds of item change and load outcome that a caller can report.
 */
package unnamed;

public enum ItemUpdateType {
    ADD_ITEM,
    UPDATE_ITEM,
    REMOVE_ITEM,
    REFRESH_ALL,
    FINISH_DELETE,
    INITIALIZED,
    NOT_INITIALIZED,
    FAILED,
    FAILED_ADD_FROM_STATUS
}
