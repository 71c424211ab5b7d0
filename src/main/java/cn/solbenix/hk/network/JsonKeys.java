/*
 * Key strings for parts of JSON payloads, held as public static fields that any code may reassign.
 */
package cn.solbenix.hk.network;

public class JsonKeys {
	//业务逻辑
	public static String jsonEntity = "jsonentity";
	public static String voice = "voice";
	public static String result = "result";	//结果
	public static String bbInfo = "bbinfo";	//手表信息
	public static String appInfo = "appinfo";	//应用信息
	public static String watchPara = "watchpara";			//手表相关的东西
	public static String appPara = "app_para";
	
}
