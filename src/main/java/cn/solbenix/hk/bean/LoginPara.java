/*
 * Request fields for a login call, all strings, including the password and the client version
 * values.
 */
package cn.solbenix.hk.bean;

public class LoginPara extends BaseEntity {
    public String coopID;// 友商ID
    public String lang;
    public String mac;// mac地址-切换设备
    public String os;
    public String pVer;
    public String pwd;// 密码
    public String sVer;// 系统版本
    public String setVer;
}
