package cn.solbenix.hk.bean;

import java.io.Serializable;

/**
 * This class is not Serializable itself, though its nested AdressL is.
 */
public class WearSetPara extends BaseEntity {

	public static class AdressL implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * lon and lat start as empty strings rather than null, so reading an unset coordinate
		 * never yields null unless it is reassigned.
		 */
		public String lon = "";
		public String lat = "";
	}

	/**
	 * cmdID 用户生成唯一命令ID wearName 手表姓名 shortNum 短号 imei
	 * 设备IMEI mobile 手机号码 picID 头像ID SG 身高 TZ 体重 XB 性别 birthDay
	 * 生日 schAddr学校地址 schCood学校经纬度
	 */

	public String SG;
	public String TZ;
	public String XB;
	public String birthDay;
	public String cmdID;
	public String famAddr;
	public AdressL famCood;
	public String grade;
	public String imei;
	public String mobile;
	public String picID;
	public String schAddr;
	public AdressL schCood;
	public String shortNum;
	public String wearName;

}
