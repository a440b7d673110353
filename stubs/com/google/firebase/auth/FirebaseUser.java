// Stand-in for the sign-in service (Firebase Auth), which is not rebuilt here: the signed-in user's type.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getDisplayName();
}
