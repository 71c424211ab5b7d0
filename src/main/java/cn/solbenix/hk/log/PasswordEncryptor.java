package cn.solbenix.hk.log;

/**
 * The registration form's name for the password digest; the same function as EncryptUtil2, so a
 * registered password logs in.
 */
public class PasswordEncryptor {

    public static String encrypt(String text) {
        return EncryptUtil2.encrypt(text);
    }
}
