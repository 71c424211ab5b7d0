/*
 * Entry holding a picture id, a mobile number and an index; sorting orders entries by the index
 * parsed as an integer.
 */
package cn.solbenix.hk.bean;

public class PicEntity extends BaseEntity implements Comparable<PicEntity> {
    public String gxName;
    public String index;
    public String mobile;
    public String picID;

    @Override
    public int compareTo(PicEntity another) {

        int thisIndex = Integer.parseInt(index);
        int otherIndex = Integer.parseInt(another.index);

        // The three-way comparison returns only -1, 0 or 1 and cannot overflow the way a
        // subtraction could.
        return otherIndex > thisIndex ? -1 : otherIndex < thisIndex ? 1 : 0;
    }

    public String getIndex() {
        return index;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPicID() {
        return picID;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPicID(String picID) {
        this.picID = picID;
    }

    @Override
    public String toString() {
        return "PicEntity [mobile=" + mobile + ", picID=" + picID + ", index="
                + index + "]";
    }

}
