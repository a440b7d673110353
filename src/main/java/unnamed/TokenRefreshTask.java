/*
 * Applies the result of an access-token refresh. run builds a new AccessToken, taking each value
 * from the RefreshRequest when present and from the current token otherwise, then installs it
 * through the shared supplier. The refreshing flag decides whether the permission sets collected
 * alongside this task replace the current token's. Every exit, including the early returns, passes
 * through the finally block that clears the host's refreshInProgress flag.
 */
package unnamed;

import com.facebook.AccessToken;

import java.util.Date;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TokenRefreshTask implements Runnable{
    public final RefreshRequest request;

    public final AccessToken currentToken;

    public final AtomicBoolean refreshing;

    public final HashSet grantedPermissions;

    public final HashSet declinedPermissions;

    public final HashSet expiredPermissions;

    public final LazyViewModel host;

    public TokenRefreshTask(final RefreshRequest request, final AccessToken currentToken, final AtomicBoolean refreshing, final HashSet grantedPermissions, final HashSet declinedPermissions, final HashSet expiredPermissions, final LazyViewModel host) {
        this.request = request;
        this.currentToken = currentToken;
        this.refreshing = refreshing;
        this.grantedPermissions = grantedPermissions;
        this.declinedPermissions = declinedPermissions;
        this.expiredPermissions = expiredPermissions;
        this.host = host;
    }

    @Override
    public final void run() {
        final AccessToken currentToken = this.currentToken;
        final AtomicBoolean refreshing = this.refreshing;
        final AtomicBoolean refreshInProgress = (AtomicBoolean) this.host.refreshInProgress;
        final RefreshRequest request = this.request;
        final String newToken = (String) request.accessToken;
        final int expiresAt = request.expiresAt;
        final Long dataAccessExpirationTime = (Long) request.dataAccessExpirationTime;
        final String graphDomain = (String) request.graphDomain;
        String delimitArray = null;
        try {
            final MultiTypeSupplier supplier = LazyViewModel.supplier;
            // Nothing is applied once no token is current, and the finally block still clears the
            // in-progress flag.
            if ((AccessToken) supplier.get().currentAccessToken == null) {
                return;
            }
            final AccessToken accessToken = (AccessToken) supplier.get().currentAccessToken;
            // the refresh only applies while the same user's token is still current
            if (!Objects.equals((accessToken != null) ? accessToken.q : null, currentToken.q)) {
                return;
            }
            // Skips the update when the refreshing flag is off and the request carries neither a
            // token string nor a nonzero expiresAt. A nonzero expiresIn alone does not count here.
            if (!refreshing.get() && newToken == null && expiresAt == 0) {
                return;
            }
            Date expires = currentToken.a;
            // expiresAt is absolute seconds since the epoch and takes precedence over expiresIn,
            // which counts from now. For example, expiresIn 3600 gives now plus 3,600,000 ms. With
            // both zero, the current token's existing value is kept.
            if (request.expiresAt != 0) {
                expires = new Date(request.expiresAt * 1000L);
            }
            else if (request.expiresIn != 0) {
                expires = new Date(new Date().getTime() + request.expiresIn * 1000L);
            }
            final Object companion = AccessToken.t;
            String tokenString;
            if ((tokenString = newToken) == null) {
                tokenString = currentToken.e;
            }
            final String appId = currentToken.p;
            final String userId = currentToken.q;
            Object permissions;
            // refreshing is read again for each of the three sets. When it is set, the sets come
            // from those passed to this task; otherwise the current token's sets are reused.
            if (refreshing.get()) {
                permissions = this.grantedPermissions;
            }
            else {
                permissions = currentToken.b;
            }
            Object declined;
            if (refreshing.get()) {
                declined = this.declinedPermissions;
            }
            else {
                declined = currentToken.c;
            }
            Object expired;
            if (refreshing.get()) {
                expired = this.expiredPermissions;
            }
            else {
                expired = currentToken.d;
            }
            final TokenSource source = currentToken.f;
            final Date lastRefresh = new Date();
            Date dataAccessExpires;
            if (dataAccessExpirationTime != null) {
                // Seconds are scaled to milliseconds, as with expiresAt.
                dataAccessExpires = new Date(dataAccessExpirationTime * 1000L);
            }
            else {
                dataAccessExpires = currentToken.r;
            }
            if (graphDomain != null) {
                delimitArray = graphDomain;
            }
            else {
                delimitArray = currentToken.s;
            }
            // The app id, user id and source have no request counterpart and come straight from
            // the current token. lastRefresh is the time this task runs.
            final AccessToken refreshedToken = new AccessToken(tokenString, appId, userId, (Set)permissions, (Set)declined, (Set)expired, source, expires, lastRefresh, dataAccessExpires, delimitArray);
            supplier.get().setCurrentAccessToken(refreshedToken, true);
        }
        finally {
            refreshInProgress.set(false);
        }
    }
}
