/*
 * Serializable request holding four id strings: cmdID, gxid, uwid and ztID.
 */
package cn.solbenix.hk.bean;

import java.io.Serializable;

public class WearGlPara extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String cmdID;
	public String gxid;
	public String uwid;
	public String ztID;
}
