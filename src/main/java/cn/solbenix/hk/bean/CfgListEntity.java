/*
 * Reply listing a device's settings. It holds a header (recmd, status, msg, cmdID), the imei and
 * ver, a list of Clock schedule entries and a list of Cfg key/value entries. The header fields are
 * private, while imei, ver and both lists are public and also have accessors, so the two ways of
 * access hit the same fields.
 */
package cn.solbenix.hk.bean;

import java.util.List;

public class CfgListEntity extends BaseEntity {

	private String recmd;
	private String status;
	private String msg;
	private String cmdID;
	public String imei;
	public String ver;
	/**
	 * The setters store the given list reference itself, and each list stays null until it is set.
	 */
	public List<CfgListEntity.Clock> clocks;
	public List<CfgListEntity.Cfg> cfgs;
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
	public List<CfgListEntity.Clock> getClocks() {
		return clocks;
	}
	public List<CfgListEntity.Cfg> getCfgs() {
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
	public void setClocks(List<CfgListEntity.Clock> clocks) {
		this.clocks = clocks;
	}
	public void setCfgs(List<CfgListEntity.Cfg> cfgs) {
		this.cfgs = cfgs;
	}
	/**
	 * Prints cfgs before clocks, and each element appears through its own toString.
	 */
	@Override
	public String toString() {
		return "CfgListEntity [recmd=" + recmd + ", status=" + status
				+ ", msg=" + msg + ", cmdID=" + cmdID + ", imei=" + imei
				+ ", ver=" + ver + ", cfgs=" + cfgs + ", clocks=" + clocks
				+ "]";
	}

	/**
	 * Holds one schedule entry. All its values are strings, including the 0/1 flags and the index,
	 * so compare them with equals. bgTime and edTime are kept as text without conversion.
	 */
	public static class Clock extends  BaseEntity{

	    public String fl;//0-家 1-学校
	    public String index;//序号
	    public String bgTime;
	    public String edTime;
	    public String weekTag;//周1 周2周3周4周5周6周天：周日-周六1为打开，0为关闭
	    public String enabled;//0为关闭，1为打开
	    public String getFl() {
	        return fl;
	    }
	    public String getIndex() {
	        return index;
	    }
	    public String getBgTime() {
	        return bgTime;
	    }
	    public String getEdTime() {
	        return edTime;
	    }
	    public String getWeekTag() {
	        return weekTag;
	    }
	    public String getEnabled() {
	        return enabled;
	    }
	    public void setFl(String fl) {
	        this.fl = fl;
	    }
	    public void setIndex(String index) {
	        this.index = index;
	    }
	    public void setBgTime(String bgTime) {
	        this.bgTime = bgTime;
	    }
	    public void setEdTime(String edTime) {
	        this.edTime = edTime;
	    }
	    public void setWeekTag(String weekTag) {
	        this.weekTag = weekTag;
	    }
	    public void setEnabled(String enabled) {
	        this.enabled = enabled;
	    }
	    @Override
	    public String toString() {
	        return "Clock [index=" + index + ", bgTime=" + bgTime + ", edTime="
	                + edTime + ", weekTag=" + weekTag + ", enabled=" + enabled
	                + ", fl=" + fl + "]";
	    }
	}

	/**
	 * A settings entry with a key, a value and a string enabled flag. ClockListEntity and
	 * JxInfoResult reuse this type in their cfgs lists.
	 */
	public static class Cfg extends  BaseEntity{

	        public String key;
	        public String value;
	        public String enabled;
	        public String getKey() {
	            return key;
	        }
	        public String getValue() {
	            return value;
	        }
	        public String getEnabled() {
	            return enabled;
	        }
	        public void setKey(String key) {
	            this.key = key;
	        }
	        public void setValue(String value) {
	            this.value = value;
	        }
	        public void setEnabled(String enabled) {
	            this.enabled = enabled;
	        }
	        @Override
	        public String toString() {
	            return "Cfg [key=" + key + ", value=" + value + ", enabled="
	                    + enabled + "]";
	        }
	    }
}
