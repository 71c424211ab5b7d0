/*
 * Hashes a string with MD5 and hex-encodes the 16 digest bytes into 32 characters.
 */
package cn.solbenix.hk.log;

import java.security.MessageDigest;

/**
 * Password digest applied before a password is sent (login, password change, registration):
 * MD5 of the UTF-8 text, as lower-case hex.
 */
public class PasswordEncryptor {

    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x keeps
                // leading zeros: byte -1 gives "ff", byte 5 gives "05".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null text also fails inside the try, so it surfaces as this IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
