/*
 * Encrypts text to Base64 and decrypts it back with AES/CBC/PKCS5Padding. It uses one fixed IV and
 * picks the key from a sixteen-entry table by an integer index, delegating all cipher and Base64
 * work to AES.
 */
package cn.solbenix.hk.encrypt;

public class EncryptUtil {

	/** One AES key per encryption index: the encoder passes the frame index 1~16, the decoder the frame index less one. */
	private static final String[] KEYS = {
			"hkSock0Key1aQ7mZ", "hkSock0Key2bW3nX", "hkSock0Key3cE8pV", "hkSock0Key4dR2qT",
			"hkSock0Key5eT6rS", "hkSock0Key6fY1sR", "hkSock0Key7gU9tQ", "hkSock0Key8hI4uP",
			"hkSock0Key9iO5vN", "hkSockAKey0jP7wM", "hkSockBKey1kA2xL", "hkSockCKey2lS8yK",
			"hkSockDKey3mD3zJ", "hkSockEKey4nF6aH", "hkSockFKey5oG1bG", "hkSockGKey6pH9cF" };
	/**
	 * Sixteen ASCII characters give the 16 UTF-8 bytes that a CBC IV requires.
	 */
	private static final String IV = "hkSockIv0123ab45";

    /**
     * index must be 1 to 16. Any other value throws ArrayIndexOutOfBoundsException.
     */
    public String encrypt(String text,int index) {
        return AES.encodeByBase64(AES.encryptCBCCS5(text, KEYS[index - 1], IV));
    }
    /**
     * index must be 0 to 15. A failed decryption returns an empty string.
     */
    public String decrypt(String text,int index) {
        return AES.decryptByAESBase64(text, AES.CIPHER_ALGORITHM_CBC_CS5, KEYS[index], IV);
    }
}
