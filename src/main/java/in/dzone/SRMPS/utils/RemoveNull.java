/*
 * Two static helpers that turn strings into text for URL query values.
 */
package in.dzone.SRMPS.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RemoveNull {

        /**
         * Only spaces and ampersands change, so "a b&c" becomes "a%20b%26c". Other reserved
         * characters pass through unchanged.
         */
        public static String RemoveSpaceFromString(String StrintToRemoveNull) {
            StrintToRemoveNull = StrintToRemoveNull.replaceAll(" ","%20");
            return StrintToRemoveNull.replaceAll("&","%26");
        }

        // typed text sent as a query value: every reserved character encoded, spaces as %20
        public static String EncodeQueryValue(String value) {
            try {
                // URLEncoder writes spaces as "+", and this swaps them for %20. A literal plus in
                // the input was already encoded as %2B, so it is not affected.
                return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

}
