/*
 * Carries a status, a message and a list of LoginEntity.Watch entries.
 */
package cn.solbenix.hk.bean;

import java.util.ArrayList;

public class BDData extends BaseEntity {
    public String status;
    public String msg;
    public ArrayList<LoginEntity.Watch> watchs;

}
