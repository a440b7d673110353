// Stand-in for the sign-in service (FirebaseUI Auth), which is not rebuilt here: there is never a sign-in response.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    /** No sign-in flow runs, so a result intent never carries a response. */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        return null;
    }
}
