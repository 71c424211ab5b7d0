/*
 * Plain holder of device product details such as IMEI, brand and style, all as public strings.
 */
package cn.solbenix.hk.bean;

public class ProdInfo extends BaseEntity {

    public String IMEI;
    public String ble;
    public String brand;
    public String cfgs;
    public String producter;
    public String style;
    public String userID;
    public String wifis;

}
