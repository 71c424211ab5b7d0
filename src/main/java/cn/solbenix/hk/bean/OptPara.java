/*
 * Request that pairs a device imei with an operation string; both fields are private and are
 * filled through the setters.
 */
package cn.solbenix.hk.bean;

public class OptPara extends BaseEntity {
    private String imei;
    private String operation;

    public String getImei() {
        return imei;
    }

    public String getOperation() {
        return operation;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
