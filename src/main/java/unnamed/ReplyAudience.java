/*
 * Lists three reply audiences: app users, app non-users and everybody.
 */
package unnamed;

public enum ReplyAudience {
    APP_USERS,
    APP_NON_USERS,
    EVERYBODY
}
