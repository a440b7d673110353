/*
 * Holds a notification together with the id to post it under. Both fields are final, set once in
 * the constructor and only read afterwards.
 */
package media;

import android.app.Notification;

/** A notification with its id, for a service's startForeground. */
public class ForegroundNotification {
    private final int id;
    private final Notification notification;

    public ForegroundNotification(int id, Notification notification) {
        this.id = id;
        this.notification = notification;
    }

    public int getId() {
        return id;
    }

    public Notification getNotification() {
        return notification;
    }
}
