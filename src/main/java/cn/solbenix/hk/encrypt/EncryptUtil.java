package cn.solbenix.hk.encrypt;

public class EncryptUtil {

	static {
         System.loadLibrary("huukuuso");
    }	
    public native String encrypt(String x,int type);
    public native String decrypt(String x,int type);
}
