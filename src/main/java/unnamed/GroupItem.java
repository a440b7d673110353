package unnamed;

/** One contact group shown by GroupChooser; custom groups show their own name and description. */
public final class GroupItem {
    public final long id;
    public final String name;
    public boolean isCustom;
    public String customName;
    public String customDescription;
    public boolean selected;

    public GroupItem(long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
