/* A plain stand-in for Firebase phone sign-in (Firebase can't be had here): the failure of a sign-in. */
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
