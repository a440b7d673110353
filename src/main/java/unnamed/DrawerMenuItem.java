package unnamed;

/**
 * One row of the main screen's drawer: a screen to open (activityClassName) or a link (url), with
 * its icon and the heading of the group it belongs to.
 */
public final class DrawerMenuItem {
    public final int id;
    public final String title;
    public final Integer icon;
    public final MenuItemType type;
    public final Integer headingRes;
    public final boolean enabled;
    public final String activityClassName;
    public final String url;
    /** String resource of a link row's label ("ad"); null for other rows. */
    public Integer labelRes;

    public DrawerMenuItem(int id, String title, Integer icon, MenuItemType type, Integer headingRes, boolean enabled,
                          String activityClassName, String url) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.type = type;
        this.headingRes = headingRes;
        this.enabled = enabled;
        this.activityClassName = activityClassName;
        this.url = url;
    }

    /** A link row: labelRes is a string resource shown beside the title. */
    public DrawerMenuItem(int id, String title, Integer labelRes, String url) {
        this(id, title, null, MenuItemType.ID_FIRST, null, true, null, url);
        this.labelRes = labelRes;
    }

    @Override
    public String toString() {
        return "DrawerMenuItem(id=" + id + ", title=" + title + ", activityClassName=" + activityClassName + ", url=" + url + ")";
    }
}
