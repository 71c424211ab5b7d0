/*
 * Write-only request holder. Constructors and setters fill it, and no getters exist, so nothing in
 * this class reads the fields back.
 */
package cn.solbenix.hk.bean;

import java.util.ArrayList;

/**
 * wifiLocate request: the wifi networks the phone sees, with the phone's own location fix.
 */
public class WifiPara extends BaseEntity {
    private ArrayList<WifisEntity> wifis;
    private PosiEntity posi;

    public void setWifis(ArrayList<WifisEntity> wifis) {
        this.wifis = wifis;
    }

    public void setPosi(PosiEntity posi) {
        this.posi = posi;
    }

    public static class PosiEntity {
        private String lat;
        private String lon;
        private String type;
        private String addr;

        /**
         * All position values, lat and lon included, are kept as the strings passed in; nothing is
         * parsed or checked.
         */
        public PosiEntity(String lat, String lon, String type, String addr) {
            this.lat = lat;
            this.lon = lon;
            this.type = type;
            this.addr = addr;
        }
    }

    /**
     * One network: mac without colons, ssid, signal level, isCon "1" for the connected one.
     */
    public static class WifisEntity {
        private String mac;
        private String ssid;
        private String level;
        private String isCon;

        /**
         * Values are stored as given. The constructor neither strips colons from mac nor checks
         * that level is numeric.
         */
        public WifisEntity(String mac, String ssid, String level, String isCon) {
            this.mac = mac;
            this.ssid = ssid;
            this.level = level;
            this.isCon = isCon;
        }

        public void setIsCon(String isCon) {
            this.isCon = isCon;
        }
    }
}
