/*
 * Carries a mobile number together with an ip string.
 */
package cn.solbenix.hk.bean;

public class MobleMsg extends BaseEntity {
    public String ip;
    public String mobile;
}
