/*
 * Finishes an email-link sign-in in a view model built on the anonymous-upgrade base class. It
 * takes the email and an optional provider response, builds an email-link credential from the link
 * held in the flow parameters, and starts a Firebase Auth task. The outcome is delivered through
 * listener objects that are constructed with this view model and the shared link store. Without a
 * provider response, the email credential is used on its own. With one, the email credential is
 * signed in first and the provider credential is handed to the continuation.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.FlowParameters;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseAuth;

public class EmailLinkSignInViewModel extends AnonymousUpgradeViewModel {
    public EmailLinkSignInViewModel(Application application) {
        super(application);
    }

    public final void signInWithEmailLink(String str, IdpResponse idpResponse) {
        // A null or empty email fails at once with error code 6, and no auth task is started.
        if (TextUtils.isEmpty(str)) {
            setResult(AuthResultWrapper.forFailure(new FirebaseUiException(6)));
            return;
        }
        ResourceHolder resourceHolder = ResourceHolder.getInstance();
        EmailLinkStore emailLinkStore = EmailLinkStore.INSTANCE;
        // The same link from the flow parameters is used for every credential built below.
        String emailLink = ((FlowParameters) this.arguments).emailLink;
        if (idpResponse == null) {
            EmailAuthCredential credential = CredentialFactory.emailLinkCredential(str, emailLink);
            // A second credential is built from the same email and link and is handed to the
            // failure listener.
            EmailAuthCredential fallbackCredential = CredentialFactory.emailLinkCredential(str, emailLink);
            FirebaseAuth auth = this.auth;
            FlowParameters flowParameters = (FlowParameters) this.arguments;
            // An anonymous user gets the email credential linked instead of a fresh sign-in
            (ResourceHolder.canUpgradeAnonymous(auth, flowParameters) ? auth.f.a0(credential) : auth.c(credential))
                    .addOnSuccessListener(new LinkSuccessCallback(3, this, emailLinkStore))
                    .addOnFailureListener(new LinkResultCallback(this, emailLinkStore, fallbackCredential, 3));
            return;
        }
        AuthCredential providerCredential = Logger2.toAuthCredential(idpResponse);
        // In this branch the credential's email comes from the provider response, so str is used
        // only by the empty check above.
        EmailAuthCredential emailCredential = CredentialFactory.emailLinkCredential(idpResponse.e(), emailLink);
        FirebaseAuth auth = this.auth;
        FlowParameters flowParameters = (FlowParameters) this.arguments;
        if (ResourceHolder.canUpgradeAnonymous(auth, flowParameters)) {
            // In the upgrade case, the email credential goes to the auth object that
            // getScratchAuth returns for these flow parameters, not to this.auth. A single
            // completion listener then handles both success and failure.
            resourceHolder.getScratchAuth((FlowParameters) this.arguments).c(emailCredential)
                    .continueWithTask(new TaskContinuation(providerCredential, 9))
                    .addOnCompleteListener(new LinkResultCallback(this, emailLinkStore, providerCredential, 4));
            return;
        }
        // Otherwise sign-in runs on this.auth, and the same result-listener class is attached for
        // both success and failure.
        this.auth.c(emailCredential)
                .continueWithTask(new EmailLinkContinuation(this, emailLinkStore, providerCredential, idpResponse))
                .addOnSuccessListener(new EmailLinkResultListener(this))
                .addOnFailureListener(new EmailLinkResultListener(this));
    }
}
