/*
 * Login reply holding header strings, the user's id and name, a list of key-value app settings and
 * a list of linked watches.
 */
package cn.solbenix.hk.bean;

import java.util.ArrayList;
import java.util.List;

public class LoginEntity extends BaseEntity {
    public ArrayList<AppCfgs> appCfgs;
    public String msg;
    public String status;
    public String userID;
    public String username;
    public List<Watch> watchs;

    public static class AppCfgs extends BaseEntity {
        /**
         * This flag is kept as a string, not a boolean.
         */
        public String isenable;
        public String key;
        public String value;
    }

    public static class Watch extends BaseEntity {
        public String gxID;
        public String gxName;// 管系名称
        public String imei;
        public String isAdmin;// 1：是管理员 0 不是
        public String isCheck;// 1 审核过 0未审核
        public String isOnline;// 0不在线 1在线
        public String mobile;
        public String nickName;// 昵称
        public String picID;
        /**
         * The battery level is held as text, so callers must parse it before comparing it as a
         * number.
         */
        public String power;// 电量0-100
        public String shortNum;// 短号
    }
}
