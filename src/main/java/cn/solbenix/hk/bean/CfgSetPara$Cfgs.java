package cn.solbenix.hk.bean;

/**
 * A plain key/value pair; unlike most beans here it does not extend BaseEntity.
 */
public class CfgSetPara$Cfgs{
        public String key;
        public String value;
    }
