/*
 * Publishes the outcome of an anonymous-account upgrade as this operation view model's result. One
 * path wraps a credential in a response and publishes it as a failed result carrying
 * FirebaseAuthAnonymousUpgradeException. The other copies a response's fields into a new builder,
 * takes one field from the AuthResult, and publishes the rebuilt response as a success.
 */
package unnamed;

import android.app.Application;

import com.firebase.ui.auth.FirebaseAuthAnonymousUpgradeException;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;

public abstract class AnonymousUpgradeViewModel extends OperationViewModel {
    public AnonymousUpgradeViewModel(Application application) {
        super(application);
    }

    public final void failWithUpgradeCredential(AuthCredential credential) {
        // The builder gets only the credential, so the exception's response carries that
        // credential and nothing else.
        MultiStepContinuation builder = new MultiStepContinuation();
        builder.authCredential = credential;
        IdpResponse idpResponse = builder.build();
        this.setResult(AuthResultWrapper.failure(new FirebaseAuthAnonymousUpgradeException(idpResponse)));
    }

    public final void handleUpgradeResult(IdpResponse response, AuthResult result) {
        if (response.j()) {
            MultiStepContinuation builder = new MultiStepContinuation();
            builder.resumeLabel = response.a;
            builder.firstArg = response.c;
            builder.ownerRef = response.d;
            builder.caseIndex = response.e;
            builder.authCredential = response.b;
            // This replaces the value copied from the response two lines up, so the AuthResult's
            // value is the one kept.
            builder.caseIndex = result.P().c;
            this.setResult(AuthResultWrapper.success(builder.build()));
            return;
        }
        // No result is set on this path, so observers see no change.
        AppLogger.error("Cannot mutate an unsuccessful response.");
    }
}
