/*
 * Shared key strings; values are compared as written, so case matters, as in Login_success.
 */
package cn.solbenix.hk.network;

public class MessageKeys {
	
	public static String schoolList = "school_l";
	
	/**学校地址
	 */
	public static String schoolAddress = "school_Adress";
	public static String success = "success";
	public static String linkSuccess = "link_success";
	public static String linkClose = "link_close";
	public static String loginSuccess = "Login_success";
}
