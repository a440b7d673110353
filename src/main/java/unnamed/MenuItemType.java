package unnamed;

/** Group of a drawer row. */
public enum MenuItemType {
    ID_FIRST,
    ID_SUPPORT,
    ID_LAST
}
