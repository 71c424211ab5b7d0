/*
 * Generic envelope holding cmd, id, userID and imei strings, a payload para of type T and an
 * integer list multiData. toString renders para through its own toString.
 */
package cn.solbenix.hk.bean;

import java.util.ArrayList;

public class CommonEntity<T> {

    public String cmd;
    public String id;
    public String userID;
    public String imei;
    public T para;
    public ArrayList<Integer> multiData;
    @Override
    public String toString() {
        return "CommonEntity [cmd=" + cmd + ", id=" + id + ", userID=" + userID
                + ", imei=" + imei + ", para=" + para + ", multiData="
                + multiData + "]";
    }

}
