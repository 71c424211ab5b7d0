/*
 * Primary and backup server host and port, as public static fields any code can reassign at
 * runtime.
 */
package cn.solbenix.hk.network;

public class ServerConfig {

	public static String domainName = "app.server.example";
	public static String serverIp = "203.0.113.14";	//服务器
	public static int serverPort = 8000;
	public static String backupServerIp = "203.0.113.163"; //备用服务器
	public static int backupServerPort = 8000;
	
}
