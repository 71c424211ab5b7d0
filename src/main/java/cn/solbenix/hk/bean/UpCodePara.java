/*
 * Request to change a mobile number, carrying the new number and a validation code.
 */
package cn.solbenix.hk.bean;

public class UpCodePara extends BaseEntity {

    public String mobile;// 要更新的手机号码;
    public String validCode;// 验证码;

    @Override
    public String toString() {
        return "UpCodePara [mobile=" + mobile + ", validcode=" + validCode + "]";
    }

}
