/*
 * Checks text for emptiness and makes the MD5 hex hash used for passwords.
 */
package com.draroren.carwashcustomer.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StringUtils {

    /**
     * Null, "" and text of only white space count as empty.
     */
    public static boolean isEmpty(CharSequence text) {
        // trim removes every character up to and including the space, so control characters also
        // count as blank.
        return text == null || text.toString().trim().length() == 0;
    }

    /**
     * The password hash the server expects: MD5 of the UTF-8 text, as 32 lower-case hex digits.
     * Empty text stays empty, so a blank password still reads as blank.
     */
    public static String encrypt(String text) {
        if (isEmpty(text)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns the signed byte into 0..255, so each byte gives two digits: -1
                // gives ff and 10 gives 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and UTF-8, so these branches only turn the
            // checked exceptions into unchecked ones.
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
