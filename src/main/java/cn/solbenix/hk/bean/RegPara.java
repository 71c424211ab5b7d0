/*
 * Registration request holding account, contact and code fields as public strings.
 */
package cn.solbenix.hk.bean;

public class RegPara extends BaseEntity {

    public String email; // email;
    public String mobile; // 手机号码;
    public String pwd; // 密码;
    public String qq; // qq;
    public String userID; // 用户ID;
    public String username; // 用户昵称;
    public String valicode; // 验证码;
    public String weixin; // 微信;

    @Override
    public String toString() {
        return "RegEntity [userID=" + userID + ", username=" + username
                + ", pwd=" + pwd + ", mobile=" + mobile + ", qq=" + qq
                + ", email=" + email + ", weixin=" + weixin + "]";
    }

}
