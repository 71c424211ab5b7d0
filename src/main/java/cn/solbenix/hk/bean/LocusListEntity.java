/*
 * Holds a track reply made of header strings and a list of points, where each point is a date
 * string with latitude and longitude kept as text.
 */
package cn.solbenix.hk.bean;

import java.util.ArrayList;

public class LocusListEntity extends BaseEntity {
    public String cmdID;
    public ArrayList<LocuBean> locus;
    public String msg;
    public String nexDay;
    public String preDay;
    public String recmd;
    public String status;
    public String userID;

    public static class LocuBean extends BaseEntity {
        public String dateStr;
        public String lat;
        public String lon;
    }
}
