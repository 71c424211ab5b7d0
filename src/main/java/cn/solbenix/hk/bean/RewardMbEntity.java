/*
 * Reply that extends AnsEntity and adds curNum, num, isOver and txt as strings.
 */
package cn.solbenix.hk.bean;

public class RewardMbEntity extends AnsEntity {

	private String curNum;
	private String isOver;
	private String num;
	private String txt;

	public String getCurNum() {
		return curNum;
	}

	/**
	 * imei is not declared in this class, so these accessors read and write the field inherited
	 * from AnsEntity.
	 */
	public String getImei() {
		return imei;
	}

	public String getIsOver() {
		return isOver;
	}

	public String getNum() {
		return num;
	}

	public String getTxt() {
		return txt;
	}

	public void setCurNum(String curNum) {
		this.curNum = curNum;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setIsOver(String isOver) {
		this.isOver = isOver;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

}
