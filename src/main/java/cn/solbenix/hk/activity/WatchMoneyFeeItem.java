package cn.solbenix.hk.activity;

import cn.solbenix.hk.bean.FeeListEntity.Fees;

/**
 * 话费查询
 */
public class WatchMoneyFeeItem {
	/**
	 * Fee list row holding one fee record; the fee receiver sets kind to 0 for every row.
	 */
	private int kind;
	private Fees fee;
	final WatchMoneyActivity activity;

	public WatchMoneyFeeItem(WatchMoneyActivity activity) {
		this.activity = activity;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setFee(Fees fee) {
		this.fee = fee;
	}

	public Fees getFee() {
		return fee;
	}

}
