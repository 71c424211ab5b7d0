/*
 * Carries a single uwid string used as a query parameter.
 */
package cn.solbenix.hk.bean;

public class BdglQueryPara extends BaseEntity {

	public String uwid;// 用户名+手表昵称
}
