/*
 * Step reply holding header strings, the max, maxDay and today values, and a list of per-day Step
 * entries that each pair a date string with a count string.
 */
package cn.solbenix.hk.bean;

import java.util.List;

public class StepListEntity extends BaseEntity {

	/**
	 * Both values are text, so sums or comparisons need parsing first.
	 */
	public static class Step {
		private String dateStr;
		private String num;

		public String getDateStr() {
			return dateStr;
		}

		public String getNum() {
			return num;
		}

		public void setDateStr(String dateStr) {
			this.dateStr = dateStr;
		}

		public void setNum(String num) {
			this.num = num;
		}

	}

	private String cmdID;
	/**
	 * Kept as strings; nothing here parses them or checks them against the step list.
	 */
	private String max;
	private String maxDay;
	private String msg;
	private String recmd;
	private String status;
	/**
	 * Null until setSteps is called; getSteps hands back the stored list itself.
	 */
	private List<Step> steps;

	/**
	 * Stored apart from steps; nothing here keeps it consistent with the list.
	 */
	private String today;

	private String userID;

	public String getCmdID() {
		return cmdID;
	}

	public String getMax() {
		return max;
	}

	public String getMaxDay() {
		return maxDay;
	}

	public String getMsg() {
		return msg;
	}

	public String getRecmd() {
		return recmd;
	}

	public String getStatus() {
		return status;
	}

	public List<Step> getSteps() {
		return steps;
	}

	public String getToday() {
		return today;
	}

	public String getUserID() {
		return userID;
	}

	public void setCmdID(String cmdID) {
		this.cmdID = cmdID;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public void setMaxDay(String maxDay) {
		this.maxDay = maxDay;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRecmd(String recmd) {
		this.recmd = recmd;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSteps(List<Step> steps) {
		this.steps = steps;
	}

	public void setToday(String today) {
		this.today = today;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
