/*
 * Holds the imei, page pg and mode fl of a fee query. pg and fl are Strings even though their
 * notes give int types, so callers pass digits as text, e.g. "0" for the first page.
 */
package cn.solbenix.hk.bean;

/**
 * 查询　话费接口
 *
 *
 */
public class FeeQueryPara extends BaseEntity {


    private String imei;//	设备ID	String
    private String pg;//第几页，0表示第一页	Int
    private String fl;//0-查询余额，1-充值记录	int

    public String getFl() {
        return fl;
    }

    public String getImei() {
        return imei;
    }

    public String getPg() {
        return pg;
    }

    public void setFl(String fl) {
        this.fl = fl;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPg(String pg) {
        this.pg = pg;
    }
}
