// Stand-in for the sign-in service (Firebase Auth), which is not rebuilt here: nobody is signed in.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Not signed in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }
}
