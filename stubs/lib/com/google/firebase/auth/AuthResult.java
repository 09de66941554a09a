/* A plain stand-in for Firebase phone sign-in (Firebase can't be had here): the result of a sign-in. */
package com.google.firebase.auth;

public interface AuthResult {
}
