/*
 * Turns the outcome of an anonymous sign-in task into a result resource for the handler. A failure
 * wraps the exception, and a success builds a response for an anonymous user, flagged with whether
 * the account is new.
 */
package unnamed;

import com.firebase.ui.auth.data.model.User;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;

public final class AnonymousSignInListener implements OnSuccessListener, OnFailureListener {
    public final AnonymousSignInHandler callback;

    public AnonymousSignInListener(AnonymousSignInHandler handler) {
        callback = handler;
    }

    @Override
    public void onFailure(Exception e) {
        AnonymousSignInHandler activity = callback;
        ResultResource resource = ResultResource.forFailure(e);
        activity.setResult(resource);
    }

    @Override
    public void onSuccess(Object obj) {
        boolean isNewUser = ((AuthResult) obj).P().c;
        // Only the first user field is set; the rest stay null, and the response carries the
        // new-user flag read from the auth result.
        ResponseBuilder builder = new ResponseBuilder(new User("anonymous", null, null, null, null));
        builder.newUser = isNewUser;
        ResultResource resource = ResultResource.forSuccess(builder.build());
        callback.setResult(resource);
    }
}
