// Stand-in for Firebase Auth: result of a local sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
