/*
 * Holds a friend's avatar number, picture id and display name.
 */
package cn.solbenix.hk.bean;

public class BBFriendBean extends BaseEntity{
    public int imageid;//头像
    public String picID;//图片id
    public String bbName;//称呼名称
}
