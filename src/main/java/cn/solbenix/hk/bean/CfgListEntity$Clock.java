package cn.solbenix.hk.bean;

public class CfgListEntity$Clock extends  BaseEntity{

    /**
     * Here fl is 0 for home and 1 for school, while ClockListEntity and ClockQueryPara use 0 for
     * after school and 1 for going to school.
     */
    public String fl;//0-家 1-学校
    public String index;//序号
    /**
     * Times are kept as strings, and this class states no unit for them.
     */
    public String bgTime;
    public String edTime;
    /**
     * Holds one 1/0 flag per weekday, with 1 meaning on.
     */
    public String weekTag;//周1 周2周3周4周5周6周天：周日-周六1为打开，0为关闭
    public String enabled;//0为关闭，1为打开
    public String getFl() {
        return fl;
    }
    public String getIndex() {
        return index;
    }
    public String getBgTime() {
        return bgTime;
    }
    public String getEdTime() {
        return edTime;
    }
    public String getWeekTag() {
        return weekTag;
    }
    public String getEnabled() {
        return enabled;
    }
    public void setFl(String fl) {
        this.fl = fl;
    }
    public void setIndex(String index) {
        this.index = index;
    }
    public void setBgTime(String bgTime) {
        this.bgTime = bgTime;
    }
    public void setEdTime(String edTime) {
        this.edTime = edTime;
    }
    public void setWeekTag(String weekTag) {
        this.weekTag = weekTag;
    }
    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }
    @Override
    public String toString() {
        return "Clock [index=" + index + ", bgTime=" + bgTime + ", edTime="
                + edTime + ", weekTag=" + weekTag + ", enabled=" + enabled
                + ", fl=" + fl + "]";
    }
}
