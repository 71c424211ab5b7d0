package cn.solbenix.hk.bean;

/**
 * One configuration entry; enabled is kept as a string, not a boolean, and every field is public
 * besides its accessors.
 */
public class CfgListEntity$Cfg extends  BaseEntity{

        public String key;
        public String value;
        public String enabled;
        public String getKey() {
            return key;
        }
        public String getValue() {
            return value;
        }
        public String getEnabled() {
            return enabled;
        }
        public void setKey(String key) {
            this.key = key;
        }
        public void setValue(String value) {
            this.value = value;
        }
        public void setEnabled(String enabled) {
            this.enabled = enabled;
        }
        @Override
        public String toString() {
            return "Cfg [key=" + key + ", value=" + value + ", enabled="
                    + enabled + "]";
        }
    }
