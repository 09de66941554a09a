package in.dzone.SRMPS;

/**
 * Preference keys for the status of the push registration and its token.
 */

public class QuickstartPreferences {
    /**
     * These strings are the stored key names. Renaming one leaves values saved under the old key
     * unread.
     */
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
