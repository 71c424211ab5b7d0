package cn.solbenix.hk.bean;

import java.io.Serializable;

/**
 * Serializable so it can be passed whole; its coordinate fields use AdressL, which is Serializable
 * too.
 */
public class WearInfoEntity extends BaseEntity implements Serializable {
	/**
	 * userID 用户ID
	 * cmdID 用户自定义唯一ID	status ok 成功,错误 error
	 * wearName 手表姓名
	 * shortNum 短号
	 * imei 设备IMEI
	 * mobile 手机号码
	 * picID 头像ID
	 * birthDay 生日
	 * schAddr学校地址 schCood学校经纬度
	 */
	private static final long serialVersionUID = 1L;

	public String birthDay;
	public String cmdID;
	public String famAddr;
	public WearSetPara.AdressL famCood;

	public String grade;
	public String imei;
	public String mobile;
	public String msg;
	public String picID;
	public String recmd;
	public String schAddr;
	public WearSetPara.AdressL schCood;
	public String shortNum;
	public String status;
	public String userID;
	public String wearName;
}
