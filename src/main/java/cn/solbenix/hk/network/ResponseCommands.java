/*
 * Command names the server sends back, to be compared with incoming cmd strings; all are public
 * static and reassignable, and a changed value no longer matches the server's text.
 */
package cn.solbenix.hk.network;

/**定义了可能会从服务端发回给客户端(app)的指令
 */
public class ResponseCommands{
	public static String loginReply = "rLogin";
	public static String wearListReply = "wearList";
	public static String locusListReply = "locusList";
	public static String messagePush = "msgPush";
	/**
	 * HeartbeatMessageFactory treats an ans reply with no parameter entity as the heartbeat
	 * answer.
	 */
	public static String answer = "ans";
	/**
	 * Values such as BDJG and KOT are upper case and must match exactly.
	 */
	public static String bindResult = "BDJG"; //绑定状态管理
	public static String fnGetReply = "fnGet"; //功能
	public static String wearInfoReply = "wearInfo"; //设备信息，用于绑定
	public static String stepListReply = "stepList"; //步数列表
	public static String logListReply = "logList"; //服务记录，历史问题回复
	public static String friendListReply = "friendList"; //好友列表
	public static String bdglInfoReply = "bdglInfo";  //装置设备数据接收
	public static String feeListReply = "feeList";  //短信费用提醒
	public static String cfgListReply = "cfgList";  //绑定基站 校讯通
	public static String sosListReply = "sosList"; //sos 紧急联系人
	public static String clockListReply = "clockList"; //闹钟	
	public static String jxInfoReply = "jxInfo"; //校讯通联系人
	public static String kickOut = "KOT";  //提出，剔除
	public static String appCfgListReply = "appCfgList"; //应用相关的
	public static String locationReport = "locReport";//定位返回信息 
	public static String audioDownload = "audioDown";
	public static String productInfo = "prodInfo";
	public static String jlmbInfoReply = "jlmbInfo";		
	public static String userListReply = "userList";		//个人用户信息
	public static String jcbdReply = "jcbdRe";				//解除绑定
	public static String offLine = "offLine";			//手表离线状态
	public static String updateFee = "updFee"; //更新金额 
	public static String rootSet = "rootSet";		//手环更新
	public static String friendInfoReply = "friendInfo";
	
}
