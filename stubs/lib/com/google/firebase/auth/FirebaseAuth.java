/*
 * A plain stand-in for Firebase phone sign-in (Firebase can't be had here): signing in with a credential
 * succeeds only with the code PhoneAuthProvider sent for its verification. The Task is the real gms Task.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (credential.code.equals(PhoneAuthProvider.codes.get(credential.verificationId))) {
            return Tasks.<AuthResult>forResult(new AuthResult() { });
        }
        return Tasks.forException(new FirebaseException("The verification code is invalid."));
    }
}
