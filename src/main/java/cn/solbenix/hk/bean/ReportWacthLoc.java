/*
 * Location report for a watch. It holds a position as lon and lat text, a radis value, address and
 * date strings, school and family coordinate pairs with their addresses, and alarm text. The
 * fields are private and are reached only through the getter and setter pairs.
 */
package cn.solbenix.hk.bean;

public class ReportWacthLoc extends BaseEntity {
	private String userID;
	private String status;
	private String lon;
	private String lat;
	private String radis;
	private String type;
	private String addr;
	private String datestr;

	private String msg;
	/**
	 * This coordinate pair is typed as WearSetPara.AdressL, whose lon and lat start as empty
	 * strings rather than null.
	 */
	private WearSetPara.AdressL schCood;
	private WearSetPara.AdressL famCood;

	private String schAddr;
	private String famAddr;
	/**
	 * The name is kept as it stands; its accessors are getSWBJ and setSWBJ.
	 */
	private String SWBJ;
	private String alarmTxt;

	public String getAddr() {
		return addr;
	}

	public String getAlarmTxt() {
		return alarmTxt;
	}

	public String getDatestr() {
		return datestr;
	}

	public String getFamAddr() {
		return famAddr;
	}

	public WearSetPara.AdressL getFamCood() {
		return famCood;
	}

	public String getLat() {
		return lat;
	}

	public String getLon() {
		return lon;
	}

	public String getMsg() {
		return msg;
	}

	public String getRadis() {
		return radis;
	}

	public String getSWBJ() {
		return SWBJ;
	}

	public String getSchAddr() {
		return schAddr;
	}

	public WearSetPara.AdressL getSchCood() {
		return schCood;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public String getUserID() {
		return userID;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setAlarmTxt(String alarmTxt) {
		this.alarmTxt = alarmTxt;
	}

	public void setDatestr(String datestr) {
		this.datestr = datestr;
	}

	public void setFamAddr(String famAddr) {
		this.famAddr = famAddr;
	}

	public void setFamCood(WearSetPara.AdressL famCood) {
		this.famCood = famCood;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRadis(String radis) {
		this.radis = radis;
	}

	public void setSWBJ(String sWBJ) {
		// Assigns without this because the parameter sWBJ differs from the field SWBJ only by
		// case, so nothing is shadowed.
		SWBJ = sWBJ;
	}

	public void setSchAddr(String schAddr) {
		this.schAddr = schAddr;
	}

	public void setSchCood(WearSetPara.AdressL schCood) {
		this.schCood = schCood;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	@Override
	public String toString() {
		return "ReportWacthLoc [userID=" + userID + ", status=" + status
				+ ", lon=" + lon + ", lat=" + lat + ", radis=" + radis
				+ ", type=" + type + ", addr=" + addr + ", datestr=" + datestr
				+ ", msg=" + msg + ", schCood=" + schCood + ", famCood="
				+ famCood + ", schAddr=" + schAddr + ", famAddr=" + famAddr
				+ ", SWBJ=" + SWBJ + ", alarmTxt=" + alarmTxt + "]";
	}

}
