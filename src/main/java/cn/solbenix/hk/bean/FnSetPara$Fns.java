package cn.solbenix.hk.bean;

public class FnSetPara$Fns{
        /**
         * The field name Index starts with an upper-case letter, unlike the other fields here.
         */
        public String Index;
        public String mobile;
        public String picID;
    }
