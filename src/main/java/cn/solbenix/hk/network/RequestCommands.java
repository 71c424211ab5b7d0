/*
 * Command names the app sends to the server, as public static non-final strings; the value, not
 * the field name, reaches the server, and several values are shortened or differ in case from
 * their field names. The heartbeat command beat is not listed; HeartbeatMessageFactory matches it
 * as a literal.
 */
package cn.solbenix.hk.network;

/**定义了可能会从客户端(app)发出给服务端的指令
 */
public class RequestCommands{
	public static String feeQuery = "feeQuery"; //话费询问返回
	public static String fnSetOne = "fnSetOne"; //设置功能项
	public static String fnSetOneNew = "fnSetOneNew"; //设置功能项new
	public static String fnDelOne = "fnDelOne";  //删除功能项
	public static String wearSearch = "wearSearch"; //搜索设备
	public static String locusQuery = "locusQuery"; //获取轨迹
	public static String sosQuery = "sosQuery"; //手表端sos设置询问返回
	public static String userMsg = "userMsg";
	public static String jxInfoQuery = "jxInfoQuery"; //校讯通查询
	public static String friendDel = "friendDel"; //删除好友
	public static String bdglQuery = "bdglQuery"; //获取绑定触发关联数据
	public static String wearBd = "wearBd";//绑定
	public static String wearBdNew = "wearBdNew";//绑定new
	public static String login = "login";	//连接上之后请求登录
	
	public static String reg = "reg";	//注册
	/**
	 * The value is pwdUpt, not pwdUpdate; keep the value when renaming the field.
	 */
	public static String pwdUpdate = "pwdUpt";//用户修改密码
	public static String pwdReset = "pwdReset";//用户找回密码 重置
	public static String reqCode = "reqCode";
	public static String fnSet = "fnSet";
	public static String fnQuery = "fnQuery";
	public static String stepQuery = "stepQuery";
	public static String logQuery = "logQuery";  //历史问题回复查询
	public static String friendQuery = "friendQuery";
	public static String wearGl = "wearGl";
	public static String wearQuery = "wearQuery";
	public static String clockSet = "clockSet";
	public static String cfgQuery = "cfgQuery";
	public static String wearSet = "wearSet";
	public static String cfgSet = "cfgSet";
	public static String clockQuery = "clockQuery";
	public static String appCfgQuery = "appCfgQuery";
	/**
	 * sosUpdate, watchSwitch, audioUpload and wifiUpdate likewise carry shortened values.
	 */
	public static String sosUpdate = "sosUpt";//		sos更新
	public static String opt = "opt";//远程操作
	public static String locQuery = "locQuery";//手动定位
	public static String watchSwitch = "watchSwh";
	public static String audioUpload = "audioUp";
	public static String prodInfoQuery = "prodInfoQuery";
	public static String yzmtj = "yzmtj";		//验证码提交
	public static String jlmbQuery = "jlmbQuery";
	public static String jlmbSet = "jlmbSet";
	public static String starOne = "starOne";		//评价手表回复
	public static String userQuery = "userQuery";//个人用户信息
	public static String jcbd = "jcbd";			//搜索使用的解除绑定请求
	public static String wifiUpdate = "wifiUpd";		//网络配置
	public static String wifiLocate = "wifiLocate";	//手机定位附近的wifi
	public static String reOffLine = "reOffLine";	//手表离线状态
	public static String userWearDrop = "userWearDrop"; //用户解绑
	public static String jxswSet = "jxswSet";			//学生信息
	public static String friendSearch = "friendSearch";	//好友搜索
	public static String makeFriend = "makeFriend";		//添加好友
	/**
	 * The value ends in upper-case OK, unlike the field name, and string comparison is
	 * case-sensitive.
	 */
	public static String mfOk = "mfOK";

}
