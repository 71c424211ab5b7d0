/*
 * Static AES helpers built on javax.crypto. Key and IV strings are turned straight into UTF-8
 * bytes. AES needs 16, 24 or 32 key bytes, and CBC needs a 16-byte IV; otherwise init throws.
 * Every exception is caught and printed. The encrypt methods then return null, and decryptByAES
 * returns an empty string. The Base64 helpers convert between strings and raw cipher bytes with
 * android.util.Base64 DEFAULT flags, which wrap long output lines and end it with a newline.
 */
package cn.solbenix.hk.encrypt;

import android.util.Base64;

import java.security.Key;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public  class AES {
	
	/**
	 * Used as the key algorithm of every SecretKeySpec. In encryptECB it is also the whole
	 * transformation, which leaves mode and padding to the provider's defaults.
	 */
	public static final String KEY_ALGORITHM = "AES";
	public static final String CIPHER_ALGORITHM_ECB = "AES/ECB/PKCS5Padding";
	public static final String CIPHER_ALGORITHM_CBC_CS5 = "AES/CBC/PKCS5Padding";
	public static final String CIPHER_ALGORITHM_CBC_CS7 = "AES/CBC/PKCS7Padding";
	/**
	 * With NoPadding the input must be a whole number of 16-byte blocks. For example, 32 bytes
	 * encrypt, but 20 bytes make doFinal throw, so encryptCBCNoPadding returns null.
	 */
	private static final String CIPHER_ALGORITHM_CBC_NoPadding = "AES/CBC/NoPadding";

	/**
	 * aes解密
	 * 
	 * @param cipherData
	 *            内容
	 * @param keyStr
	 *            密钥
	 * @return 解密结果，失败时为空字符串
	 */
	public static String decryptByAES(byte[] cipherData, String algorithm, String keyStr, String iv) {
		try {
			byte[] keyData = keyStr.getBytes("utf-8");
			Key key = new SecretKeySpec(keyData, KEY_ALGORITHM);
			Cipher cipher = Cipher.getInstance(algorithm);
			// A null or empty iv initialises without parameters, which suits ECB transformations.
			// A CBC transformation in decrypt mode needs a non-empty iv.
			if (iv == null || iv.isEmpty()) {
				cipher.init(Cipher.DECRYPT_MODE, key);
			} else {
				IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("utf-8"));
				cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
			}

			// A wrong key, IV or padding surfaces here as an exception, so the caller only sees
			// the empty string below.
			byte[] plainData = cipher.doFinal(cipherData);

			return new String(plainData, "utf-8");
		} catch (Exception e) {
			System.out.println("decrypt Exception:" + e.getMessage());
		}
		// An empty result cannot be told apart from a message whose plaintext was empty.
		return "";

	}

	public static String decryptByAESBase64(String encryptedData, String algorithm, String keyStr, String iv) {
		// Malformed Base64 throws IllegalArgumentException here. That is outside decryptByAES's
		// try block, so it reaches the caller instead of becoming an empty string.
		byte[] cipherData = Base64.decode(encryptedData, Base64.DEFAULT);
		return decryptByAES(cipherData, algorithm, keyStr, iv);
	}

	public static String encodeByBase64(byte[] binaryData) {
		return Base64.encodeToString(binaryData, Base64.DEFAULT);
	}

	/**
	 * aes加密
	 * 
	 * @param content
	 *            内容
	 * @param keyStr
	 *            密钥
	 */
	public static byte[] encryptECB(String content, String keyStr) {
		byte[] cipherData = null;
		try {
			Cipher cipher = Cipher.getInstance(KEY_ALGORITHM);

			byte[] keyData = keyStr.getBytes("utf-8");
			Key key = new SecretKeySpec(keyData, KEY_ALGORITHM);

			cipher.init(Cipher.ENCRYPT_MODE, key);

			// content.getBytes() uses the platform default charset, while the CBC PKCS5 and PKCS7
			// variants encode the content explicitly as UTF-8.
			cipherData = cipher.doFinal(content.getBytes());

		} catch (Exception e) {
			System.out.println("encrypt Exception:" + e.getMessage());
			// cipherData is still null when any earlier step threw, so failure is reported as a
			// null array.
			return cipherData;
		}
		return cipherData;
	}

	public static byte[] encryptECBCS5(String content, String keyStr) {
		byte[] cipherData = null;
		try {
			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM_ECB);

			byte[] keyData = keyStr.getBytes("utf-8");
			Key key = new SecretKeySpec(keyData, KEY_ALGORITHM);

			cipher.init(Cipher.ENCRYPT_MODE, key);

			cipherData = cipher.doFinal(content.getBytes());

		} catch (Exception e) {
			System.out.println("encrypt Exception:" + e.getMessage());
			return cipherData;
		}
		return cipherData;
	}

	public static byte[] encryptCBCCS5(String content, String keyStr, String iv) {
		byte[] cipherData = null;
		try {
			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM_CBC_CS5);

			byte[] keyData = keyStr.getBytes("utf-8");
			Key key = new SecretKeySpec(keyData, KEY_ALGORITHM);
			IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("utf-8"));
			cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);

			// The content is encoded as UTF-8, so the decryptByAES UTF-8 decoding round-trips
			// non-ASCII text.
			cipherData = cipher.doFinal(content.getBytes("utf-8"));

		} catch (Exception e) {
			System.out.println("encrypt Exception:" + e.getMessage());
			return cipherData;
		}
		return cipherData;
	}

	public static byte[] encryptCBCCS7(String content, String keyStr, String iv) {
		byte[] cipherData = null;
		try {
			// The provider is registered before getInstance so a provider is available for the
			// PKCS7Padding transformation. Adding an already installed provider leaves the
			// provider list unchanged.
			Security.addProvider(new BouncyCastleProvider());
			byte[] keyData = keyStr.getBytes("utf-8");
			Key key = new SecretKeySpec(keyData, KEY_ALGORITHM);
			byte[] input = content.getBytes("UTF8");
			IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("utf-8"));
			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM_CBC_CS7);
			cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
			cipherData = cipher.doFinal(input);

		} catch (Exception e) {
			System.out.println("encrypt Exception:" + e.getMessage());
			return cipherData;
		}
		return cipherData;
	}

	public static byte[] encryptCBCNoPadding(String content, String keyStr, String iv) {
		byte[] cipherData = null;
		try {
			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM_CBC_NoPadding);

			byte[] keyData = keyStr.getBytes("utf-8");
			Key key = new SecretKeySpec(keyData, KEY_ALGORITHM);
			IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("utf-8"));
			cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);

			cipherData = cipher.doFinal(content.getBytes());

		} catch (Exception e) {
			System.out.println("encrypt Exception:" + e.getMessage());
			return cipherData;
		}
		return cipherData;
	}

	public static String encryptCBCCS7ByBase64(String content, String keyStr, String iv) {
		// Combines encryptCBCCS7 and encodeByBase64, so its output can be passed to
		// decryptByAESBase64 with CIPHER_ALGORITHM_CBC_CS7 and the same key and IV.
		return encodeByBase64(encryptCBCCS7(content, keyStr, iv));
	}

}
