package cn.solbenix.hk.bean;

import java.util.List;

/**
 * The status fields are private behind accessors, while imei, ver, clocks and cfgs are public and
 * also have accessors, so both paths reach the same value.
 */
public class CfgListEntity extends BaseEntity {

	private String recmd;
	private String status;
	private String msg;
	private String cmdID;
	public String imei;
	public String ver;
	public List<CfgListEntity$Clock> clocks;
	public List<CfgListEntity$Cfg> cfgs;
	public String getRecmd() {
		return recmd;
	}
	public String getStatus() {
		return status;
	}
	public String getMsg() {
		return msg;
	}
	public String getCmdID() {
		return cmdID;
	}
	public String getImei() {
		return imei;
	}
	public String getVer() {
		return ver;
	}
	/**
	 * Returns the stored list itself, or null if none was set.
	 */
	public List<CfgListEntity$Clock> getClocks() {
		return clocks;
	}
	public List<CfgListEntity$Cfg> getCfgs() {
		return cfgs;
	}
	public void setRecmd(String recmd) {
		this.recmd = recmd;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setCmdID(String cmdID) {
		this.cmdID = cmdID;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}
	public void setClocks(List<CfgListEntity$Clock> clocks) {
		this.clocks = clocks;
	}
	public void setCfgs(List<CfgListEntity$Cfg> cfgs) {
		this.cfgs = cfgs;
	}
	@Override
	public String toString() {
		// Prints cfgs before clocks, the reverse of the field order.
		return "CfgListEntity [recmd=" + recmd + ", status=" + status
				+ ", msg=" + msg + ", cmdID=" + cmdID + ", imei=" + imei
				+ ", ver=" + ver + ", cfgs=" + cfgs + ", clocks=" + clocks
				+ "]";
	}
}
