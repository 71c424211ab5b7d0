/*
 * Password change request with new, old and current password strings.
 */
package cn.solbenix.hk.bean;

public class UpdatePwdPara extends BaseEntity {
	public String newPwd; // 新密码;
	public String oldPwd; // 老密码;
	public String pwd; // 用户密码;
}
