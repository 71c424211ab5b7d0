/*
 * Device detail fields like those in ProdInfo, but private and with no accessors in this class.
 */
package cn.solbenix.hk.bean;

public class WatchInfoEntity extends BaseEntity {

    private String IMEI;
    private String ble;
    private String brand;
    private String cfgs;
    private String producter;
    private String style;
    private String userID;
    private String wifis;

}
