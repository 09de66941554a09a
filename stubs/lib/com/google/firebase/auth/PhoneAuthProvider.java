/*
 * A plain stand-in for Firebase phone sign-in (Firebase can't be had here): verifyPhoneNumber makes a
 * six-digit code, logs it with android.util.Log (tag "PhoneAuthProvider") as the text the phone would
 * get, and calls onCodeSent; FirebaseAuth.signInWithCredential accepts only that code. As the real one, it fails the
 * verification of a number that is no phone number (a + and 10 to 15 digits), and getCredential refuses an empty
 * verification id.
 */
package com.google.firebase.auth;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    /** The code sent for each verification id. */
    static final Map<String, String> codes = new HashMap<>();
    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    private static final Random random = new Random();

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    /**
     * Timeout, unit and activity are ignored here, unlike Firebase. The code is only logged, never
     * sent by SMS, and onVerificationCompleted is never called.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        if (!phoneNumber.matches("\\+[1-9]\\d{9,14}")) {
            callbacks.onVerificationFailed(new FirebaseException("Invalid phone number: " + phoneNumber));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(verificationId, code);
        Log.i("PhoneAuthProvider", "SMS to " + phoneNumber + ": " + code + " is your verification code.");
        callbacks.onCodeSent(verificationId, new ForceResendingToken());
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        if (verificationId == null || verificationId.isEmpty()) {
            throw new IllegalArgumentException("No verification id");
        }
        return new PhoneAuthCredential(verificationId, code);
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }
}
