/*
 * Receives the result of an email-link sign-in task. On failure it wraps the exception and posts
 * it to the view model. On success it turns the signed-in account's email, display name and photo
 * into an IdpResponse, and passes it to the view model together with the raw AuthResult.
 */
package unnamed;

import android.net.Uri;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.User;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.internal.zzab;
import com.google.firebase.auth.internal.zzaf;

public final class EmailLinkSignInListener implements OnSuccessListener, OnFailureListener {
   public final EmailLinkSignInViewModel handler;

   public EmailLinkSignInListener(EmailLinkSignInViewModel handler) {
      this.handler = handler;
   }

   @Override
   public void onFailure(Exception exception) {
      this.handler.postFailure(AuthResultWrapper.from(exception));
   }

   @Override
   public void onSuccess(Object value) {
      AuthResult result = (AuthResult)value;
      zzaf firebaseUser = result.x();
      zzab userInfo = firebaseUser.b;
      String email = userInfo.f;
      String displayName = userInfo.c;
      Uri photoUri = firebaseUser.V();
      // The provider id is fixed as "emailLink", and the third argument is null.
      User user = new User("emailLink", email, null, displayName, photoUri);
      IdpResponse response = new IdpResponseBuilder(user).build();
      // Passes the raw result along with the response, so the handler keeps access to the full
      // AuthResult.
      this.handler.handleSignInResult(response, result);
   }
}
